package com.teamdev.jxbrowser.browser.internal.rpc;

import com.teamdev.jxbrowser.internal.rpc.Suggestion;

import java.util.List;

/**
 * The engine has new suggestions for the open suggestions popup of the browser.
 */
public final class SuggestionsUpdated {

    private final List<Suggestion> suggestions;

    public SuggestionsUpdated(List<Suggestion> suggestions) {
        // Keeps the given list itself, so later changes to it show through the getter.
        this.suggestions = suggestions;
    }

    public List<Suggestion> getSuggestionsList() {
        return suggestions;
    }
}
