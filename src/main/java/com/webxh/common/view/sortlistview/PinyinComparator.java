/*
 * Sorts SortModel rows for an indexed list: by index letter with "#" forced to the end, then by
 * the CharacterParser pinyin of the names. Every row needs a non-null sortLetters.
 */
package com.webxh.common.view.sortlistview;

import java.util.Comparator;

/**
 * Orders rows by index letter, "#" last, then by the pinyin of their names.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel a, SortModel b) {
        boolean aHash = "#".equals(a.getSortLetters());
        boolean bHash = "#".equals(b.getSortLetters());
        if (aHash != bHash) {
            // Needed because plain string order would put "#" before "A".
            return aHash ? 1 : -1;
        }
        int c = a.getSortLetters().compareTo(b.getSortLetters());
        if (c != 0) {
            return c;
        }
        CharacterParser parser = CharacterParser.getInstance();
        // Names within one letter are compared by their pinyin strings.
        return parser.getSelling(a.getName()).compareTo(parser.getSelling(b.getName()));
    }
}
