/*
 * Holds a protobuf file descriptor that the static initializer builds from serialized bytes,
 * linked to the OptionsProto descriptor it depends on. The descriptor is then re-parsed with the
 * csharpOuterClassname extension registered, and getDescriptor exposes the result.
 */
package com.teamdev.jxbrowser.card;

public final class CreditCardNetworkProto {
  private CreditCardNetworkProto() {}
  /**
   * Adds nothing to the given registry.
   */
  public static void registerAllExtensions(
      com.teamdev.jxbrowser.deps.com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.teamdev.jxbrowser.deps.com.google.protobuf.ExtensionRegistry registry) {
    // The cast routes the full registry to the lite overload, so both overloads share one body.
    registerAllExtensions(
        (com.teamdev.jxbrowser.deps.com.google.protobuf.ExtensionRegistryLite) registry);
  }

  public static com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    // Set once during class initialization, so it is non-null by the time any caller runs.
    return descriptor;
  }
  private static  com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    java.lang.String[] descriptorData = {
      "\n2teamdev/browsercore/card/credit_card_ne"
          + "twork.proto\022\030teamdev.browsercore.card\032!te"
          + "amdev/browsercore/options.proto*\325\001\n\021Cred"
          + "itCardNetwork\022(\n$CREDIT_CARD_NETWORK_TYP"
          + "E_UNSPECIFIED\020\000\022\024\n\020AMERICAN_EXPRESS\020\001\022\n"
          + "\n\006DINERS\020\002\022\014\n\010DISCOVER\020\003\022\007\n\003ELO\020\004\022\013\n\007GE"
          + "NERIC\020\005\022\n\n\006GOOGLE\020\006\022\007\n\003JCB\020\007\022\017\n\013MASTER_"
          + "CARD\020\010\022\007\n\003MIR\020\t\022\010\n\004TROY\020\n\022\r\n\tUNION_PAY\020"
          + "\013\022\010\n\004VISA\020\fBm\n\032com.teamdev.jxbrowser.cardB"
          + "\026CreditCardNetworkProtoP\001\252\002\032DotNetBrowse"
          + "r.Address.Card\232\341\032\026CreditCardNetworkProto"
          + "b\006proto3"
    };
    // The dependency array must hold the OptionsProto descriptor for the options that the
    // serialized data imports to resolve.
    descriptor = com.teamdev.jxbrowser.deps.com.google.protobuf
        .Descriptors.FileDescriptor
        .internalBuildGeneratedFileFrom(descriptorData,
          new com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.FileDescriptor[] {
            com.teamdev.jxbrowser.internal.rpc.OptionsProto.getDescriptor(),
          });
    com.teamdev.jxbrowser.deps.com.google.protobuf.ExtensionRegistry registry =
        com.teamdev.jxbrowser.deps.com.google.protobuf.ExtensionRegistry.newInstance();
    // Registering this extension lets the following update read that custom option as a typed
    // extension.
    registry.add(com.teamdev.jxbrowser.internal.rpc.OptionsProto.csharpOuterClassname);
    com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.FileDescriptor
        .internalUpdateFileDescriptor(descriptor, registry);
    // Calls OptionsProto.getDescriptor once more after the update.
    com.teamdev.jxbrowser.internal.rpc.OptionsProto.getDescriptor();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
