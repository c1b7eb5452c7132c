/*
 * Holds one grid cell: the pixel rectangle it covers, the letter drawn there, and its row and
 * column, all fixed at construction with getters only.
 */
package dalratia;

import android.graphics.Rect;

/**
 * One cell of PuzzleView: its bounds on screen, its letter and its place in the grid.
 */
public class Box {

    private Rect rect;
    private char letter;
    /**
     * Zero-based indices into the grid, rows from the top and columns from the left.
     */
    private int rowId, columnId;

    public Box(Rect rect, char letter, int rowId, int columnId) {
        this.rect = rect;
        this.letter = letter;
        this.rowId = rowId;
        this.columnId = columnId;
    }

    public Rect getRect() {
        return rect;
    }

    public char getLetter() {
        return letter;
    }

    public int getRowId() {
        return rowId;
    }

    public int getColumnId() {
        return columnId;
    }
}
