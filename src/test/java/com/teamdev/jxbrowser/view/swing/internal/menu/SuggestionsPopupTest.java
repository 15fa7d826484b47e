/*
 * Exercises the autofill suggestions popup of a BrowserView. It shows the popup for a list,
 * answers the engine's future with the chosen suggestion, answers empty on an outside click or a
 * hide event, refreshes on updates, and adds a per-type detail to each value. The engine side is
 * simulated through BrowserImpl.showSuggestions and fired events. The Swing side is read through
 * the menu selection path and waited on with Edt.await.
 */
package com.teamdev.jxbrowser.view.swing.internal.menu;

import static com.teamdev.jxbrowser.view.swing.Edt.await;
import static com.teamdev.jxbrowser.view.swing.Edt.call;
import static com.teamdev.jxbrowser.view.swing.Edt.run;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.teamdev.jxbrowser.browser.internal.BrowserImpl;
import com.teamdev.jxbrowser.browser.internal.rpc.SuggestionsHidden;
import com.teamdev.jxbrowser.browser.internal.rpc.SuggestionsUpdated;
import com.teamdev.jxbrowser.internal.rpc.Suggestion;
import com.teamdev.jxbrowser.suggestions.SuggestionsPopupType;
import com.teamdev.jxbrowser.ui.Point;
import com.teamdev.jxbrowser.view.swing.BrowserView;
import com.teamdev.jxbrowser.view.swing.Edt;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SuggestionsPopupTest {

    private BrowserImpl browser;
    private JFrame frame;

    private static Suggestion suggestion(int index, String value) {
        // Each suggestion gets a fixed masked detail, an address built from its value and a fixed
        // card detail, so the text each popup type shows can be told apart.
        return new Suggestion(index, value, "********", value + " Street 1", "Visa ****1111");
    }

    private CompletableFuture<Optional<Suggestion>> show(SuggestionsPopupType type, List<Suggestion> suggestions)
            throws Exception {
        // The future completes with the chosen suggestion, or with an empty Optional when the
        // popup closes without a choice.
        CompletableFuture<Optional<Suggestion>> answer = browser.showSuggestions(type, Point.of(10, 20), 1, suggestions);
        await("the popup shows", () -> SuggestionsPopup.fromBrowser(browser.id()).isPresent());
        return answer;
    }

    private static JPopupMenu menu() {
        // The first element of the selected path is the open popup menu, so this only works while
        // a popup is showing.
        return (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
    }

    private static List<String> texts() throws Exception {
        return call(() -> Arrays.stream(menu().getComponents()).map(item -> ((JMenuItem) item).getText())
                .collect(Collectors.toList()));
    }

    @BeforeEach
    void showView() throws Exception {
        browser = new BrowserImpl();
        frame = Edt.show(call(() -> BrowserView.newInstance(browser)), 300, 200);
    }

    @AfterEach
    void dispose() throws Exception {
        run(() -> frame.dispose());
    }

    @Test
    void suggestionsAreChosenCancelledUpdatedAndHidden() throws Exception {
        List<Suggestion> suggestions = List.of(suggestion(0, "alice"), suggestion(1, "bob"));
        CompletableFuture<Optional<Suggestion>> answer = show(SuggestionsPopupType.SIMPLE_VALUES, suggestions);
        assertEquals(List.of("alice", "bob"), texts());
        JMenuItem bob = call(() -> (JMenuItem) menu().getComponent(1));
        run(() -> bob.doClick());
        // assertSame requires the answer to be the very instance passed in.
        assertSame(suggestions.get(1), answer.get(5, SECONDS).get());

        // The future above is already answered; this hide only has to close the popup.
        browser.fire(new SuggestionsHidden()).get(5, SECONDS);
        await("hide closes the popup", () -> !SuggestionsPopup.fromBrowser(browser.id()).isPresent());

        answer = show(SuggestionsPopupType.SIMPLE_VALUES, suggestions);
        browser.fire(new SuggestionsUpdated(List.of(suggestion(0, "carol"), suggestion(1, "dave"),
                suggestion(2, "erin")))).get(5, SECONDS);
        // The popup stays open and its pending answer is unchanged while the two items become
        // three.
        await("the update refreshes the popup", () -> menu().getComponentCount() == 3);
        assertEquals(List.of("carol", "dave", "erin"), texts());
        Component view = frame.getContentPane().getComponent(0);
        // A left press at (250,150) in the 300x200 view, away from the popup opened at (10,20).
        run(() -> view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                InputEvent.BUTTON1_DOWN_MASK, 250, 150, 1, false, MouseEvent.BUTTON1)));
        assertFalse(answer.get(5, SECONDS).isPresent(), "a click outside cancels the popup");

        answer = show(SuggestionsPopupType.SIMPLE_VALUES, suggestions);
        browser.fire(new SuggestionsHidden()).get(5, SECONDS);
        assertFalse(answer.get(5, SECONDS).isPresent(), "hiding answers with no suggestion");
    }

    @Test
    void eachPopupTypeShowsItsDetail() throws Exception {
        List<String> texts = new java.util.ArrayList<>();
        for (SuggestionsPopupType type : List.of(SuggestionsPopupType.PASSWORDS, SuggestionsPopupType.ADDRESSES,
                SuggestionsPopupType.CREDIT_CARDS, SuggestionsPopupType.SIMPLE_VALUES)) {
            CompletableFuture<Optional<Suggestion>> answer = show(type, List.of(suggestion(0, "alice")));
            texts.addAll(texts());
            browser.fire(new SuggestionsHidden()).get(5, SECONDS);
            // Waits for each hide to answer its future before the next type is shown.
            answer.get(5, SECONDS);
        }
        // The value, two spaces, then the password mask, the address or the card detail; simple
        // values show the value alone.
        assertEquals(List.of("alice  ********", "alice  alice Street 1", "alice  Visa ****1111", "alice"), texts);
    }
}
