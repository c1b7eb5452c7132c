/*
 * Callback that hands over the id of the category the user picked.
 */
package customlistener;

public interface CategoryListener {
    void onCategorySelect(int category_id);
}
