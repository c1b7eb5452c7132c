package dalratia;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import models.PuzzleData;

import utils.Functions;

public class GridPatternGenerator {

    private static final int ITERATION_ATTEMPT = 1;
    private Context context;

    public GridPatternGenerator(Context context) {
        this.context = context;
    }

    public List<GujaratiWord> setGrid(List<PuzzleData> words, char[][] grid) {
        List<GujaratiWord> placedWords = new ArrayList<>();
        int expectedWords = grid.length == 10 ? 10 : grid.length == 11 ? 11 : grid.length == 12 ? 12 : 13;
        for (int i = 0; i < ITERATION_ATTEMPT; i++) {
            placedWords.clear();
            int w = 0;
            for (PuzzleData p : words) {
                Log.e("Actual Word", p.getWord_data());
                String finalWord = "";
                String finalReverseWord = "";

                String word = p.getWord_data().trim();

                word = word.replaceAll("\u0000.*", "");
                word = word.replaceAll("[^a-zA-Z0-9 ]", "");
                word = word.replace("\u00A0", "");
                word = word.trim().toUpperCase();
                char[] letters = word.toCharArray();


                for (int k = 0; k < letters.length; k++) {
                    finalWord = finalWord + letters[k];
                }

                for (int k = letters.length - 1; k >= 0; k--) {
                    finalReverseWord = finalReverseWord + letters[k];
                }
                Log.e("Final Word", finalWord);
                Log.e("Reverse Word", finalReverseWord);
                GujaratiWord gujaratiWord = new GujaratiWord(finalWord, finalReverseWord);


                if (tryPlaceWord(letters, grid, gujaratiWord)) {
                    w++;
                    placedWords.add(gujaratiWord);
                } else {
                    continue;
                }
                if (w == expectedWords)
                    break;
            }
            if (w >= words.size()) {
                break;
            }
        }

        Functions.fillNullCharWithRandomChar(grid, context);
        return placedWords;
    }


    private Movement getRandomMove() {
        Movement movement;
        do {
            movement = Movement.values()[Functions.getRandomInteger() % Movement.values().length];
        } while (movement == Movement.N);
        return movement;
    }


    /**
     * Returns true if word is placed successfully else false
     */
    private boolean tryPlaceWord(char[] letters, char[][] grid, GujaratiWord gujaratiWord) {
        Movement movement = getRandomMove(), initialMovement = movement;
        do {
            int r = Functions.getRandomInteger() % grid.length, initialRow = r;
            do {
                int c = Functions.getRandomInteger() % grid[0].length, initialCol = c;
                do {
                    if (checkPlacement(r, c, movement, grid, letters)) {
                        ArrayList<GridPosition> gridPositions = keepWordAt(r, c, movement, grid, letters);
                        GridPosition startPosition = gridPositions.get(0);
                        GridPosition endPosition = gridPositions.get(1);
                        gujaratiWord.setFromRow(startPosition.row);
                        gujaratiWord.setFromColumn(startPosition.col);
                        gujaratiWord.setToRow(endPosition.row);
                        gujaratiWord.setToColumn(endPosition.col);
                        return true;
                    }
                    if (++c >= grid[0].length) c = c % grid[0].length;
                } while (c != initialCol);
                if (++r >= grid.length) r = r % grid.length;
            } while (r != initialRow);
            movement = movement.next();
        } while (movement != initialMovement);
        return false;
    }

    private boolean checkPlacement(int r, int c, Movement movementEnum, char[][] grid, char[] letters) {
        int len = letters.length;
        if ((movementEnum == Movement.E && c + len > grid[0].length) ||
                (movementEnum == Movement.W && c - len + 1 < 0) ||
                (movementEnum == Movement.NR && r - len + 1 < 0) ||
                (movementEnum == Movement.S && r + len > grid.length) ||
                (movementEnum == Movement.SE && (c + len > grid[0].length || r + len > grid.length)) ||
                (movementEnum == Movement.NW && (c - len + 1 < 0 || r - len + 1 < 0)) ||
                (movementEnum == Movement.SW && (c - len + 1 < 0 || r + len > grid.length)) ||
                (movementEnum == Movement.NE && (c + len > grid[0].length || r - len + 1 < 0))) {
            return false;
        }
        for (int l = 0; l < len; ++l) {
            if (grid[r][c] != '\u0000' && grid[r][c] != letters[l]) {
                return false;
            }
            c += movementEnum.x_offset;
            r += movementEnum.y_offset;
        }
        return true;
    }

    private ArrayList<GridPosition> keepWordAt(int r, int c, Movement movementEnum, char[][] grid, char[] letters) {
        GridPosition startPosition = new GridPosition(), endPosition = new GridPosition();
        for (int l = 0; l < letters.length; ++l) {
            grid[r][c] = letters[l];
            if (l == 0) {
                startPosition.set(r, c);
            } else if (l == letters.length - 1) {
                endPosition.set(r, c);
            }
            if (letters.length == 1) {
                endPosition.set(r, c);
            }
            c += movementEnum.x_offset;
            r += movementEnum.y_offset;
        }
        ArrayList<GridPosition> gridPositions = new ArrayList<>();
        gridPositions.add(startPosition);
        gridPositions.add(endPosition);
        return gridPositions;
    }
}
