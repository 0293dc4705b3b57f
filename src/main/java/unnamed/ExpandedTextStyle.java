package unnamed;

/** The expanded form of a notification: its long text. */
public final class ExpandedTextStyle {
    public CharSequence bigText;
}
