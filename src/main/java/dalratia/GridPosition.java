/*
 * Mutable row and column pair, 0,0 by default, used for the start and end cells of a word.
 */
package dalratia;

public class GridPosition {
    public int row,col;

    public GridPosition() {
        this(0,0);
    }

    public GridPosition(int row,int col) {
        set(row, col);
    }

    public void set(int row,int col) {
        this.row=row;
        this.col=col;
    }
}
