/*
 * Tracks progress on a word list: a word counts as answered once it is highlighted, and the game
 * is finished when all words are.
 */
package dalratia;

import java.util.List;

public class GameManager {

    public static int getAnsweredWordsCount(List<GujaratiWord> gujaratiWordList){
        int count = 0;
        for (GujaratiWord gujaratiWord : gujaratiWordList){
            if(gujaratiWord.isHighlighted()){
                count++;
            }
        }
        return count;
    }

    public static boolean isFinished(List<GujaratiWord> gujaratiWordList){
        // An empty list counts as finished, since 0 equals 0.
        return getAnsweredWordsCount(gujaratiWordList)==gujaratiWordList.size();
    }
}
