/*
 * Counts pages for paged loading and treats a page holding at least 15 items as a sign that more
 * may follow.
 */
package net.dravator.xwxc.asyncview;

public class PageConfig {
    private final int PAGESIZE = 15;
    private int currPage = 0;

    public void resetCurrPage() {
        currPage = 0;
    }

    public void nextPage() {
        currPage++;
    }

    public int getCurrPage() {
        return currPage;
    }

    public boolean checkHasNextPage(int size) {
        return size >= PAGESIZE;
    }

}
