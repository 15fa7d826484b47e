/*
 * Holds the protobuf file descriptor for a password-related schema with two top-level message
 * types, each carrying two nested types, and exposes per-type descriptors and reflection tables. A
 * static initializer parses the embedded serialized descriptor against three dependency
 * descriptors, then looks up each message type by index and pairs it with a field accessor table.
 * A fresh extension registry with two custom options from OptionsProto is then used to re-read the
 * descriptor's options. Everything is set once during class initialization, so any caller of
 * getDescriptor or the package-private fields sees the fully built state.
 */
package com.teamdev.jxbrowser.password.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors;
import com.teamdev.jxbrowser.deps.com.google.protobuf.ExtensionRegistry;
import com.teamdev.jxbrowser.deps.com.google.protobuf.ExtensionRegistryLite;
import com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedMessageV3;
import com.teamdev.jxbrowser.internal.rpc.OptionsProto;

public final class PasswordsProto {

    /**
     * Private so the class serves only as a static holder and is never instantiated.
     */
    private PasswordsProto() {
    }

    /**
     * Intentionally empty: the schema declares no extensions of its own, so there is nothing to
     * add to a lite registry.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    /**
     * The cast selects the lite overload; without it this call would resolve to itself and recurse
     * until the stack overflows.
     */
    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

    /**
     * Non-null once class initialization has finished, since the static block assigns it before
     * any other lookup.
     */
    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    private static Descriptors.FileDescriptor
            descriptor;

    static {
        // Serialized form of the file descriptor, split into concatenated literals; its bytes must
        // stay exactly as they are, because every index and name used below depends on what it
        // declares.
        java.lang.String[] descriptorData = {
                "\n,teamdev/browsercore/password/passwor" +
                        "ds.proto\022\034teamdev.browsercore.password\032!t" +
                        "eamdev/browsercore/options.proto\032%teamd" +
                        "ev/browsercore/identifiers.proto\032\033googl" +
                        "e/protobuf/empty.proto\"\362\003\n\014SavePassword\022" +
                        ".\n\006target\030\001 \001(\0132\036.teamdev.browsercore.Br" +
                        "owserId\022\023\n\tsubscribe\030\002 \001(\010H\000\022E\n\007request" +
                        "\030\003 \001(\01322.teamdev.browsercore.password.Sa" +
                        "vePassword.RequestH\000\022G\n\010response\030\004 \001(\01323" +
                        ".teamdev.browsercore.password.SavePasswo" +
                        "rd.ResponseH\000\032m\n\007Request\022\013\n\003url\030\001 \001(\t\022\r" +
                        "\n\005login\030\002 \001(\t:F\212\341\032Bcom.teamdev.jxbrowser" +
                        ".browser.callback.SavePasswordCallback.P" +
                        "arams\032\224\001\n\010Response\022&\n\004save\030\001 \001(\0132\026.googl" +
                        "e.protobuf.EmptyH\000\022,\n\nnever_save\030\002 \001(\0132" +
                        "\026.google.protobuf.EmptyH\000\022(\n\006ignore\030\003 \001(" +
                        "\0132\026.google.protobuf.EmptyH\000B\010\n\006actionB\007\n\005" +
                        "stage\"\315\003\n\016UpdatePassword\022.\n\006target\030\001 \001(\013" +
                        "2\036.teamdev.browsercore.BrowserId\022\023\n\tsubs" +
                        "cribe\030\002 \001(\010H\000\022G\n\007request\030\003 \001(\01324.teamdev" +
                        ".browsercore.password.UpdatePassword.Req" +
                        "uestH\000\022I\n\010response\030\004 \001(\01325.teamdev.brows" +
                        "ercore.password.UpdatePassword.ResponseH" +
                        "\000\032o\n\007Request\022\013\n\003url\030\001 \001(\t\022\r\n\005login\030\002 \001(\t" +
                        ":H\212\341\032Dcom.teamdev.jxbrowser.browser.callba" +
                        "ck.UpdatePasswordCallback.Params\032h\n\010Resp" +
                        "onse\022(\n\006update\030\001 \001(\0132\026.google.protobuf.E" +
                        "mptyH\000\022(\n\006ignore\030\002 \001(\0132\026.google.protobuf." +
                        "EmptyH\000B\010\n\006actionB\007\n\005stage2\355\001\n\tPasswords\022" +
                        "l\n\016OnSavePassword\022*.teamdev.browsercore.p" +
                        "assword.SavePassword\032*.teamdev.browserco" +
                        "re.password.SavePassword(\0010\001\022r\n\020OnUpdate" +
                        "Password\022,.teamdev.browsercore.password." +
                        "UpdatePassword\032,.teamdev.browsercore.pass" +
                        "word.UpdatePassword(\0010\001Bx\n+com.teamdev.j" +
                        "xbrowser.password.internal.rpcB\016Password" +
                        "sProtoP\001\252\002$DotNetBrowser.Passwords.Intern" +
                        "al.Rpc\232\341\032\016PasswordsProtob\006proto3"
        };

        // Dependencies are passed in the order the data expects; calling their getDescriptor
        // methods here also forces those classes to initialize first, so their descriptors exist
        // before this one links against them.
        descriptor = Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[]{
                                com.teamdev.jxbrowser.internal.rpc.OptionsProto.getDescriptor(),
                                com.teamdev.jxbrowser.internal.rpc.IdentifiersProto.getDescriptor(),
                                com.teamdev.jxbrowser.deps.com.google.protobuf.EmptyProto
                                        .getDescriptor(),
                        });
        // Index 0 of the top-level message types; the indices follow the order in which the
        // serialized data declares its messages.
        internal_static_teamdev_browsercore_password_SavePassword_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // Accessor names are camel-cased bases for reflective getters, such as Target resolving to
        // getTarget; regular fields are listed first and the trailing Stage names the oneof, so
        // the list order must match the descriptor's field and oneof order.
        internal_static_teamdev_browsercore_password_SavePassword_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                PasswordsProto.internal_static_teamdev_browsercore_password_SavePassword_descriptor,
                new java.lang.String[]{"Target", "Subscribe", "Request", "Response", "Stage",});
        // First nested type of the first message, looked up on its descriptor rather than on the
        // file.
        internal_static_teamdev_browsercore_password_SavePassword_Request_descriptor =
                PasswordsProto.internal_static_teamdev_browsercore_password_SavePassword_descriptor
                        .getNestedTypes().get(0);
        // Two plain fields and no oneof, so the table has just two entries.
        internal_static_teamdev_browsercore_password_SavePassword_Request_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                PasswordsProto.internal_static_teamdev_browsercore_password_SavePassword_Request_descriptor,
                new java.lang.String[]{"Url", "Login",});
        // Second nested type of the first message; index 1 must match the nesting order in the
        // data.
        internal_static_teamdev_browsercore_password_SavePassword_Response_descriptor =
                PasswordsProto.internal_static_teamdev_browsercore_password_SavePassword_descriptor
                        .getNestedTypes().get(1);
        // Three fields Save, NeverSave and Ignore, followed by the Action oneof that groups them.
        internal_static_teamdev_browsercore_password_SavePassword_Response_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                PasswordsProto.internal_static_teamdev_browsercore_password_SavePassword_Response_descriptor,
                new java.lang.String[]{"Save", "NeverSave", "Ignore", "Action",});
        // Index 1 selects the second top-level message; the same Target, Subscribe, Request,
        // Response and Stage layout is repeated below.
        internal_static_teamdev_browsercore_password_UpdatePassword_descriptor =
                getDescriptor().getMessageTypes().get(1);
        internal_static_teamdev_browsercore_password_UpdatePassword_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                PasswordsProto.internal_static_teamdev_browsercore_password_UpdatePassword_descriptor,
                new java.lang.String[]{"Target", "Subscribe", "Request", "Response", "Stage",});
        // Nested index 0 of the second message, built like its counterpart in the first message.
        internal_static_teamdev_browsercore_password_UpdatePassword_Request_descriptor =
                PasswordsProto.internal_static_teamdev_browsercore_password_UpdatePassword_descriptor
                        .getNestedTypes().get(0);
        internal_static_teamdev_browsercore_password_UpdatePassword_Request_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                PasswordsProto.internal_static_teamdev_browsercore_password_UpdatePassword_Request_descriptor,
                new java.lang.String[]{"Url", "Login",});
        // Nested index 1 of the second message, whose table has one field fewer than the first
        // message's.
        internal_static_teamdev_browsercore_password_UpdatePassword_Response_descriptor =
                PasswordsProto.internal_static_teamdev_browsercore_password_UpdatePassword_descriptor
                        .getNestedTypes().get(1);
        // Update and Ignore are fields and Action is their oneof, giving three entries instead of
        // four.
        internal_static_teamdev_browsercore_password_UpdatePassword_Response_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                PasswordsProto.internal_static_teamdev_browsercore_password_UpdatePassword_Response_descriptor,
                new java.lang.String[]{"Update", "Ignore", "Action",});
        // Custom options in the descriptor data are initially kept as unknown fields; registering
        // these two extensions lets them be read back as typed values.
        ExtensionRegistry registry = ExtensionRegistry.newInstance();
        registry.add(OptionsProto.csharpOuterClassname);
        registry.add(OptionsProto.javaType);
        // Re-parses the options of every element in the descriptor with the registry above, so the
        // two custom options become readable through the descriptor.
        Descriptors.FileDescriptor
                .internalUpdateFileDescriptor(descriptor, registry);
        // These calls return the already-built dependency descriptors and make sure those classes
        // are initialized even if this block is reached in an unusual order.
        com.teamdev.jxbrowser.internal.rpc.OptionsProto.getDescriptor();
        com.teamdev.jxbrowser.internal.rpc.IdentifiersProto.getDescriptor();
        com.teamdev.jxbrowser.deps.com.google.protobuf.EmptyProto.getDescriptor();
    }

    /**
     * Assigned exactly once in the static block above and package-private so same-package code can
     * reach it without going through getDescriptor.
     */
    static final Descriptors.Descriptor
            internal_static_teamdev_browsercore_password_SavePassword_descriptor;
    /**
     * Reflection table for the first message, built from its descriptor and the five camel-cased
     * names.
     */
    static final
    com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_teamdev_browsercore_password_SavePassword_fieldAccessorTable;
    /**
     * Descriptor for nested type 0 of the first message.
     */
    static final Descriptors.Descriptor
            internal_static_teamdev_browsercore_password_SavePassword_Request_descriptor;
    static final
    com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_teamdev_browsercore_password_SavePassword_Request_fieldAccessorTable;
    /**
     * Descriptor for nested type 1 of the first message, whose four-entry table ends with the
     * oneof.
     */
    static final Descriptors.Descriptor
            internal_static_teamdev_browsercore_password_SavePassword_Response_descriptor;
    static final
    com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_teamdev_browsercore_password_SavePassword_Response_fieldAccessorTable;
    /**
     * Second top-level descriptor, taken from index 1 of the file's message types.
     */
    static final Descriptors.Descriptor
            internal_static_teamdev_browsercore_password_UpdatePassword_descriptor;
    static final
    com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_teamdev_browsercore_password_UpdatePassword_fieldAccessorTable;
    /**
     * Nested type 0 of the second message, with the same two field names as its counterpart.
     */
    static final Descriptors.Descriptor
            internal_static_teamdev_browsercore_password_UpdatePassword_Request_descriptor;
    static final
    com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_teamdev_browsercore_password_UpdatePassword_Request_fieldAccessorTable;
    /**
     * Nested type 1 of the second message; its table holds two fields and one oneof.
     */
    static final Descriptors.Descriptor
            internal_static_teamdev_browsercore_password_UpdatePassword_Response_descriptor;
    /**
     * Last table assigned in the static block, so all eight lookups are complete before any access
     * from outside the class.
     */
    static final
    com.teamdev.jxbrowser.deps.com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_teamdev_browsercore_password_UpdatePassword_Response_fieldAccessorTable;
}
