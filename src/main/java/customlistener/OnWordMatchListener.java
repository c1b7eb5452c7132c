package customlistener;

import dalratia.GujaratiWord;

/**
 * Interface which will be called when match for the particular word found.
 */

public interface OnWordMatchListener {

    /* word finish */
    void onWordMatch(GujaratiWord word, int complete_question);
}
