/*
 * Pairs a word with its reversed spelling and records where it lies on the grid and whether the
 * player has found it. The text and its reverse are fixed at construction. The end cells, found
 * flag and highlight colour are set afterwards through setters, by whatever places the word and
 * then by the game when a drag matches it.
 */
package dalratia;

/**
 * A word placed on the grid, from its first cell to its last, and whether it has been found.
 */
public class GujaratiWord {

    private String word;
    /**
     * For words from GridPatternGenerator, this is the word spelled backwards, letter for letter.
     */
    private String reverseWord;
    private boolean highlighted;
    /**
     * Once the word is found, its label in the word list takes this colour as its background.
     */
    private int highlighterColorCode;
    /**
     * Zero-based cells of the first and last letters; letter i sits i steps from the start, each
     * step moving at most one cell per axis toward the end.
     */
    private int fromRow, fromColumn, toRow, toColumn;

    public GujaratiWord(String word, String reverseWord) {
        this.word = word;
        this.reverseWord = reverseWord;
    }

    public String getWord() {
        return word;
    }

    public String getReverseWord() {
        return reverseWord;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public int getHighlighterColorCode() {
        return highlighterColorCode;
    }

    public void setHighlighterColorCode(int highlighterColorCode) {
        this.highlighterColorCode = highlighterColorCode;
    }

    public int getFromRow() {
        return fromRow;
    }

    public void setFromRow(int fromRow) {
        this.fromRow = fromRow;
    }

    public int getFromColumn() {
        return fromColumn;
    }

    public void setFromColumn(int fromColumn) {
        this.fromColumn = fromColumn;
    }

    public int getToRow() {
        return toRow;
    }

    public void setToRow(int toRow) {
        this.toRow = toRow;
    }

    public int getToColumn() {
        return toColumn;
    }

    public void setToColumn(int toColumn) {
        this.toColumn = toColumn;
    }
}
