/*
 * Grid directions given as column (x) and row (y) steps; N has no step and next skips it.
 */
package dalratia;

public enum Movement {

    N(0,0),
    E(1,0),
    W(-1,0),
    NR(0,-1),
    S(0,1),
    SE(1,1),
    NW(-1,-1),
    SW(-1,1),
    NE(1,-1);

    public final int x_offset,y_offset;

    Movement(int x_offset, int y_offset){
        this.x_offset=x_offset;
        this.y_offset=y_offset;
    }

    public Movement next(){
        int ordinal=(ordinal()+1)%Movement.values().length;
        // N is first, so wrapping past NE lands on it and moves on to E, cycling through the eight
        // real directions.
        if(Movement.values()[ordinal]==N)
            ordinal++;
        return Movement.values()[ordinal];
    }

}
