/*
 * Shows a square letter grid and lets the user drag a straight selection across it to find words.
 * setLetters and onSizeChanged together build one Box per cell, and setWords supplies the words to
 * look for. Touch events track a start and an end box, keeping the end only on a row, a column or
 * a 45-degree diagonal. On release, the letters between them are matched against each word. A
 * match highlights the word in the current selector colour, raises the found count that picks the
 * next colour, and notifies the listener.
 */
package dalratia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prironex.wordsearchenglishpuzzlegame.R;

import customlistener.OnWordMatchListener;

import java.util.List;

public class PuzzleView extends View {

    /**
     * Taken from the grid in setLetters; while either is 0, initBoxes and onDraw do nothing and
     * getBox finds no box.
     */
    private int rows,columns;
    private Box[][] boxes;
    private char[][] letters;
    private Paint textPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint selectorPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint gridLinePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
    private int width, height;
    /**
     * Side of every square cell in pixels: width divided by rows.
     */
    private int rectWH;
    /**
     * Start and current end of the drag in progress; both are null when no drag is active.
     */
    private Box cellDragFrom, cellDragTo;
    /**
     * onDraw indexes this by wordsSearched, so it needs at least one more entry than the number of
     * words that can be found.
     */
    private String[] colorCodes;
    private OnWordMatchListener onWordMatchListener;
    private List<GujaratiWord> words;
    private int wordsSearched=0;
    private Context context;

    public PuzzleView(Context context,AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        colorCodes=getResources().getStringArray(R.array.color_codes);

        textPaint.setSubpixelText(true);
        textPaint.setColor(0xcc000000);
        textPaint.setTextSize(55);
        textPaint.setTextAlign(Paint.Align.LEFT);
        selectorPaint.setStyle(Paint.Style.STROKE);
        // The wide stroke with round caps draws each selection as a thick bar with rounded ends
        // over the letters.
        selectorPaint.setStrokeWidth(110);
        selectorPaint.setStrokeCap(Paint.Cap.ROUND);
        gridLinePaint.setStyle(Paint.Style.STROKE);
        gridLinePaint.setStrokeWidth(4);
        gridLinePaint.setStrokeCap(Paint.Cap.SQUARE);
        gridLinePaint.setColor(0x11000000);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/shruti.ttf");
        textPaint.setTypeface(typeface);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(rows > 0 && columns > 0) {
            // Only the rows minus one lines between rows are drawn, so the outer border stays
            // open.
            for (int i = 0; i < rows-1; ++i) {
                canvas.drawLine(0,boxes[i][0].getRect().bottom,width, boxes[i][0].getRect().bottom,gridLinePaint);
            }
            for (int i = 0; i < columns-1; ++i) {
                canvas.drawLine(boxes[0][i].getRect().right,boxes[0][0].getRect().top,boxes[0][i].getRect().right,boxes[columns-1][0].getRect().bottom,gridLinePaint);
            }

            for (int i = 0; i < rows; ++i) {
                for (int j = 0; j < columns; ++j) {
                    String letter= String.valueOf(boxes[i][j].getLetter());
                    Rect textBounds = new Rect();
                    textPaint.getTextBounds(letter, 0, 1, textBounds);
                    // Centred horizontally by measured width; the baseline sits half the glyph
                    // height below the cell centre.
                    canvas.drawText(letter,boxes[i][j].getRect().centerX()-(textPaint.measureText(letter))/2,boxes[i][j].getRect().centerY() + (textBounds.height())/2 ,textPaint);
                }
            }
            if (cellDragFrom!=null && cellDragTo!=null){
                if (isEndPointValid(cellDragFrom,cellDragTo)){
                    selectorPaint.setColor(Color.parseColor(colorCodes[wordsSearched]));
                    // The +1 on the end x gives the line nonzero length when both ends are the
                    // same cell, so a round dot still shows.
                    canvas.drawLine(cellDragFrom.getRect().centerX(),cellDragFrom.getRect().centerY(),cellDragTo.getRect().centerX()+1,cellDragTo.getRect().centerY(),selectorPaint);
                }
            }
            // setWords must have been called before a grid is drawn, because this list is iterated
            // here.
            for (GujaratiWord word : words){
                if (word.isHighlighted()){
                    selectorPaint.setColor(word.getHighlighterColorCode());
                    canvas.drawLine(boxes[word.getFromRow()][word.getFromColumn()].getRect().centerX(),boxes[word.getFromRow()][word.getFromColumn()].getRect().centerY(),boxes[word.getToRow()][word.getToColumn()].getRect().centerX()+1,boxes[word.getToRow()][word.getToColumn()].getRect().centerY(),selectorPaint);
                }
            }
            // The loop above may leave a found word's colour set; checkWordExist reads this
            // paint's colour for the next match.
            selectorPaint.setColor(Color.parseColor(colorCodes[wordsSearched]));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMeasureSize = measure(widthMeasureSpec);
        int heightMeasureSize = measure(heightMeasureSpec);
        int w = Math.min(widthMeasureSize, heightMeasureSize);
        setMeasuredDimension(w,w);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        // setLetters may run before layout, when width is 0 and every cell is empty; rebuilding
        // here uses the real size.
        initBoxes();
    }

    private void initBoxes() {
        if(rows > 0 && columns > 0) {
            boxes = new Box[rows][columns];
            // Integer division: a 1000 px view with 12 rows gives 83 px cells, leaving a 4 px
            // strip on the right and bottom that belongs to no box.
            rectWH = width / rows;
            for (int i = 0; i < rows; ++i) {
                for (int j = 0; j < columns; ++j) {
                    boxes[i][j] = new Box(new Rect(j * rectWH, i * rectWH, (j + 1) * rectWH, (i + 1) * rectWH), letters[i][j] ,i,j);
                }
            }
        }
    }

    private int measure(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        return mode == MeasureSpec.UNSPECIFIED ? 100 : size;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getAction()==MotionEvent.ACTION_DOWN){
            // This is null when the touch lands outside every box, such as in the leftover strip.
            cellDragFrom=getBox(x,y);
            cellDragTo=cellDragFrom;
            invalidate();
        }else if (event.getAction()==MotionEvent.ACTION_MOVE){
            Box currentTouchedBox = getBox(x,y);
            if(cellDragFrom != null) {
                if (currentTouchedBox != null) {
                    // A move off a straight line is ignored, so the end stays at the last valid
                    // cell.
                    if (isEndPointValid(cellDragFrom, currentTouchedBox)) {
                        cellDragTo = currentTouchedBox;
                        invalidate();
                    }
                }
            }
        }
        else if (event.getAction()==MotionEvent.ACTION_UP){
            // A drag that started outside every box has no selection to check
            if (cellDragFrom != null && cellDragTo != null) {
                String answer = getWords(cellDragFrom,cellDragTo);
                checkWordExist(answer);
            }
            cellDragFrom=null;
            cellDragTo=null;
            invalidate();
            // The other actions return true, which keeps this view receiving the rest of the
            // gesture; the release ends it.
            return false;
        }
        return true;
    }

    private Box getBox(float x, float y) {
        for (int i = 0; i < rows; ++i) {
            for (int j = 0; j < columns; ++j) {
                if (boxes[i][j].getRect().contains((int)x,(int)y))
                    return boxes[i][j];
            }
        }
        return null;
    }

    public void setLetters(char[][] gridLetters) {
        this.letters = gridLetters;
        this.rows= gridLetters.length;
        // The grid must have at least one row, because its first row sets the column count.
        this.columns = gridLetters[0].length;
        initBoxes();
        invalidate();
    }

    private boolean isEndPointValid(Box cellDragFrom,Box to) {
        // Valid on the same row, the same column, or a diagonal with equal row and column
        // distance: from (2,3), (5,6) is valid but (4,6) is not.
        return Math.abs(cellDragFrom.getRowId() - to.getRowId()) == Math.abs(cellDragFrom.getColumnId() - to.getColumnId()) || cellDragFrom.getRowId() == to.getRowId() || cellDragFrom.getColumnId() == to.getColumnId();
    }

    public void setOnWordMatchListener(OnWordMatchListener onWordMatchListener) {
        this.onWordMatchListener = onWordMatchListener;
    }

    public void setWords(List<GujaratiWord> gujaratiWords) {
        this.words=gujaratiWords;
    }

    /**
     * Rows and columns are read from the lower index upward, and diagonals from the upper row
     * downward, so the text is the same whichever end the drag began at.
     */
    private String getWords(Box from, Box to) {
        String answer = "";
        if (from.getRowId() == to.getRowId()) {
            int start = from.getColumnId() < to.getColumnId() ? from.getColumnId() : to.getColumnId();
            for (int i = 0;i<Math.abs(from.getColumnId() - to.getColumnId()) + 1 ; i++){
                answer = answer + String.valueOf(boxes[from.getRowId()][start+i].getLetter());
            }
        }else if (from.getColumnId() == to.getColumnId()){
            int start = from.getRowId() < to.getRowId() ? from.getRowId() : to.getRowId();
            for (int i = 0;i<Math.abs(from.getRowId() - to.getRowId()) + 1 ; i++){
                answer = answer + String.valueOf(boxes[start+i][to.getColumnId()].getLetter());
            }
        }else {
            // For example, a drag from (5,1) to (2,4) is swapped to start at (2,4) and reads
            // (2,4), (3,3), (4,2), (5,1).
            if (from.getRowId() > to.getRowId()){
                Box temp = from;
                from = to;
                to = temp;
            }
            for (int i = 0;i<Math.abs(from.getRowId() - to.getRowId()) + 1 ; i++){
                answer = answer + String.valueOf(boxes[from.getRowId()+i][from.getColumnId()+(from.getColumnId() < to.getColumnId() ? i : -i)].getLetter());
            }
        }
        return answer;
    }

    /**
     * Because getWords fixes the reading direction, each word is compared with both its forward
     * and its reverse spelling.
     */
    private void checkWordExist(String answer) {
        for (GujaratiWord word : words){
            // Only the first matching word not yet found is marked; it takes the current selector
            // colour, and the listener gets the new found count.
            if (!word.isHighlighted() && (word.getWord().equals(answer) || word.getReverseWord().equals(answer))){
                word.setHighlighted(true);
                word.setHighlighterColorCode(selectorPaint.getColor());
                wordsSearched++;
                if (onWordMatchListener!=null){
                    onWordMatchListener.onWordMatch(word,wordsSearched);
                }
                break;
            }
        }
    }
}
