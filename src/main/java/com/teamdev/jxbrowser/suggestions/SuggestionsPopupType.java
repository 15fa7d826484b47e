package com.teamdev.jxbrowser.suggestions;

/**
 * The kind of suggestions a popup shows, with the values of
 * {@code teamdev/browsercore/suggestions/suggestions_popup_type.proto}.
 */
public enum SuggestionsPopupType {
    /**
     * Listed in the order of the proto values, with the unspecified default first.
     */
    SUGGESTIONS_POPUP_TYPE_UNSPECIFIED,
    PASSWORDS,
    ADDRESSES,
    SIMPLE_VALUES,
    CREDIT_CARDS
}
