package com.teamdev.jxbrowser.internal.rpc;

/**
 * One suggestion for an input field: its place in the list, its value and the detail shown
 * next to it for the popup's type.
 */
public final class Suggestion {

    /**
     * The suggestion's place in the list the engine sent.
     */
    private final int index;
    private final String value;
    /**
     * Which of the three details below is shown next to the value depends on the popup's type.
     */
    private final String hiddenPassword;
    private final String addressOrFullname;
    private final String creditCardInfo;

    public Suggestion(int index, String value, String hiddenPassword, String addressOrFullname,
                      String creditCardInfo) {
        // Every value is stored as given; none is checked for null.
        this.index = index;
        this.value = value;
        this.hiddenPassword = hiddenPassword;
        this.addressOrFullname = addressOrFullname;
        this.creditCardInfo = creditCardInfo;
    }

    public int getIndex() {
        return index;
    }

    public String getValue() {
        return value;
    }

    public String getHiddenPassword() {
        return hiddenPassword;
    }

    public String getAddressOrFullname() {
        return addressOrFullname;
    }

    public String getCreditCardInfo() {
        return creditCardInfo;
    }
}
