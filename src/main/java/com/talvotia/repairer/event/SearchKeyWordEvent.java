/*
 * Pairs a keyword string with a boolean flag, both set by the constructor and replaceable through
 * setters.
 */
package com.talvotia.repairer.event;

public class SearchKeyWordEvent {

    private String keyWord;
    private boolean searchFlg;

    /**
     * The keyword is stored exactly as passed; no null or empty check is made.
     */
    public SearchKeyWordEvent(String keyWord, boolean searchFlg) {
        this.keyWord = keyWord;
        this.searchFlg = searchFlg;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public boolean isSearchFlg() {
        return searchFlg;
    }

    public void setSearchFlg(boolean searchFlg) {
        this.searchFlg = searchFlg;
    }
}
