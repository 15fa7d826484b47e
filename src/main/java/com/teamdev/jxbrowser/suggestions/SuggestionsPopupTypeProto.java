/*
 * Builds a protobuf file descriptor once, in a static initializer, from serialized descriptor data
 * that imports the OptionsProto descriptor, and exposes it through getDescriptor. After building,
 * the descriptor is updated against a registry that knows the csharpOuterClassname option
 * extension. Both registerAllExtensions overloads end in an empty body, so they add nothing to a
 * registry.
 */
package com.teamdev.jxbrowser.suggestions;

public final class SuggestionsPopupTypeProto {
  private SuggestionsPopupTypeProto() {}

  public static void registerAllExtensions(
      com.teamdev.jxbrowser.deps.com.google.protobuf.ExtensionRegistryLite registry) {}

  /**
   * Casting to the lite type sends the call to the empty overload instead of back into this
   * method.
   */
  public static void registerAllExtensions(
      com.teamdev.jxbrowser.deps.com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.teamdev.jxbrowser.deps.com.google.protobuf.ExtensionRegistryLite) registry);
  }

  /**
   * Returns the descriptor assigned by the static initializer, so it is set once the class has
   * loaded.
   */
  public static com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor bytes split across concatenated literals; they are parsed as-is, so
    // they must stay byte-exact.
    java.lang.String[] descriptorData = {
      "\n<teamdev/browsercore/suggestions/sugges"
          + "tions_popup_type.proto\022\037teamdev.browsercore.suggestions\032!teamdev/br"
          + "owsercore/options.proto*\201\001\n\024SuggestionsP"
          + "opupType\022&\n\"SUGGESTIONS_POPUP_TYPE_UNSPE"
          + "CIFIED\020\000\022\r\n\tPASSWORDS\020\001\022\r\n\tADDRESSES\020\002\022"
          + "\021\n\rSIMPLE_VALUES\020\003\022\020\n\014CREDIT_CARDS\020\004B\206\001\n"
          + "!com.teamdev.jxbrowser.suggestionsB\031Sugg"
          + "estionsPopupTypeProtoP\001\252\002&DotNetBrowser.S"
          + "uggestions.Internal.Rpc\232\341\032\031SuggestionsPo"
          + "pupTypeProtob\006proto3"
    };
    // The dependency array supplies the imported OptionsProto descriptor so references into it can
    // be resolved.
    descriptor =
        com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.FileDescriptor
            .internalBuildGeneratedFileFrom(
                descriptorData,
                new com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.FileDescriptor[] {
                  com.teamdev.jxbrowser.internal.rpc.OptionsProto.getDescriptor(),
                });
    // Re-reading the options with this extension registered lets the csharpOuterClassname option
    // be parsed as a known field.
    com.teamdev.jxbrowser.deps.com.google.protobuf.ExtensionRegistry registry =
        com.teamdev.jxbrowser.deps.com.google.protobuf.ExtensionRegistry.newInstance();
    registry.add(com.teamdev.jxbrowser.internal.rpc.OptionsProto.csharpOuterClassname);
    com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.FileDescriptor
        .internalUpdateFileDescriptor(descriptor, registry);
    com.teamdev.jxbrowser.internal.rpc.OptionsProto.getDescriptor();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
