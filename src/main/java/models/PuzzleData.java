/*
 * Carries one word row from the database with its ids; only the word text has a getter, so id and
 * category id are written but never read back.
 */
package models;

/**
 * One row of puzzle_data: a word of a category.
 */
public class PuzzleData {

    private int id;
    private int category_id;
    private String word_data;

    public void setId(int id) {
        this.id = id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getWord_data() {
        return word_data;
    }

    public void setWord_data(String word_data) {
        this.word_data = word_data;
    }
}
