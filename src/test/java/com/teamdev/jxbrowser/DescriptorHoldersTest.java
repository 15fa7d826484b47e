/*
 * Checks that generated protobuf descriptor holders load with their imports resolved, and that
 * their custom file and message options are read as known extensions rather than left as unknown
 * fields. Each holder's file descriptor is checked for its dependency names in import order and
 * for its C# outer class option. Some holders also get spot checks on enum values or message
 * options.
 */
package com.teamdev.jxbrowser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teamdev.jxbrowser.card.CreditCardNetworkProto;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.Descriptor;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors.FileDescriptor;
import com.teamdev.jxbrowser.internal.rpc.OptionsProto;
import com.teamdev.jxbrowser.net.NetErrorProto;
import com.teamdev.jxbrowser.password.internal.rpc.PasswordsProto;
import com.teamdev.jxbrowser.suggestions.SuggestionsPopupTypeProto;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

class DescriptorHoldersTest {

    /**
     * Maps each imported file to its proto path, so the imports and their order can be compared as
     * a plain list.
     */
    private static List<String> dependencies(FileDescriptor file) {
        return file.getDependencies().stream().map(FileDescriptor::getName).collect(Collectors.toList());
    }

    private static void assertOuterClassOption(FileDescriptor file, String outerClass) {
        assertEquals(outerClass, file.getOptions().getExtension(OptionsProto.csharpOuterClassname));
        // A non-empty unknown-field map would mean an option was not matched to a registered
        // extension; the file name serves as the failure message.
        assertTrue(file.getOptions().getUnknownFields().asMap().isEmpty(), file.getName());
    }

    @Test
    void holdersLoadWithTheirDependenciesAndCustomOptions() {
        FileDescriptor card = CreditCardNetworkProto.getDescriptor();
        assertEquals(List.of("teamdev/browsercore/options.proto"), dependencies(card));
        assertOuterClassOption(card, "CreditCardNetworkProto");
        assertEquals(13, card.findEnumTypeByName("CreditCardNetwork").getValues().size());

        FileDescriptor popupType = SuggestionsPopupTypeProto.getDescriptor();
        assertEquals(List.of("teamdev/browsercore/options.proto"), dependencies(popupType));
        assertOuterClassOption(popupType, "SuggestionsPopupTypeProto");

        FileDescriptor netError = NetErrorProto.getDescriptor();
        assertEquals(List.of("teamdev/browsercore/options.proto"), dependencies(netError));
        assertOuterClassOption(netError, "NetErrorProto");
        assertEquals(1, netError.findEnumTypeByName("NetError").findValueByName("OK").getNumber());

        FileDescriptor passwords = PasswordsProto.getDescriptor();
        assertEquals(List.of("teamdev/browsercore/options.proto", "teamdev/browsercore/identifiers.proto",
                "google/protobuf/empty.proto"), dependencies(passwords));
        assertOuterClassOption(passwords, "PasswordsProto");
        // Both messages share one shape: a nested Request whose javaType option names the
        // callback's Params class, for example SavePasswordCallback.Params for SavePassword, and a
        // target field typed from identifiers.proto, which shows that the cross-file import
        // resolves.
        for (String message : List.of("SavePassword", "UpdatePassword")) {
            Descriptor descriptor = passwords.findMessageTypeByName(message);
            Descriptor request = descriptor.findNestedTypeByName("Request");
            assertEquals("com.teamdev.jxbrowser.browser.callback." + message + "Callback.Params",
                    request.getOptions().getExtension(OptionsProto.javaType));
            assertEquals("teamdev/browsercore/identifiers.proto",
                    descriptor.findFieldByName("target").getMessageType().getFile().getName());
        }
    }
}
