/*
 * Keeps text as three lists of TextSpan objects; each span on levels 1 and 2 records in from and
 * to an inclusive index range of the level below and caches that range's joined string.
 * insertEntry, replaceEntries and moveCursor change one level at its cursor. updateLevel then
 * pushes an insertion or replacement upward by growing, merging or shifting the covering spans,
 * and reconcileRange carries a deletion through the levels above. After each of these edits
 * setCursor re-derives the other two cursors from the edited one. getEntry, getText and
 * getFullText return null rather than throwing on bad indexes.
 */
package com.bosch.myspin.keyboardlib;

import java.util.ArrayList;
import java.util.List;

/**
 * Text buffer kept on three levels; every entry of a higher level covers a range
 * of entries of the level below it. Each level has its own cursor.
 */
public class LeveledTextBuffer {

    /**
     * One inner list per level, made in the constructor; the lists are raw, so every read casts to
     * List and TextSpan.
     */
    private List levels;
    /**
     * Each cursor is an insertion point from 0 up to its level's size.
     */
    private int[] cursors;

    public LeveledTextBuffer () {
        levels = new ArrayList(3);
        cursors = new int[3];

        for (int i=0; i<3; i++) {
            levels.add(i, new ArrayList());
            cursors[i]=0;

        }

    }



    public TextSpan getEntry(int level, int pos) {
        TextSpan entry = null;
        try {
            List list = (List) levels.get(level);
            // A negative pos picks the last entry; on an empty level that is -1, which fails the
            // range check and gives null.
            if (pos<0) {
                pos = list.size()-1;
            }
            if ((pos<list.size())&&(pos>=0)) {
                entry = (TextSpan) list.get(pos);
            }
        } catch (Exception e) {
            entry = null;
        }
        return entry;
    }

    public String getText(int level, int start, int end) {
        String text = "";
        try {
            StringBuilder tmp = new StringBuilder();
            List list = (List) levels.get(level);
            // Both ends are inclusive; start above end gives an empty result, and any index past
            // the list makes the whole result null.
            for (int i = start; i <= end; i++) {
                TextSpan entry = (TextSpan) list.get(i);
                tmp.append(entry.string);
            }
            text = tmp.toString();
        } catch (Exception e) {
            text = null;
        }
        return text;
    }

    /**
     * Clamps pos into 0..size of the level, stores it and re-derives the other two cursors;
     * returns the clamped value.
     */
    public int setCursor(int level, int pos) {
        if (pos>((List) levels.get(level)).size()) {
            pos=((List) levels.get(level)).size();
        }
        if (pos<0) {
            pos=0;
        }
        if (level==0) {
            cursors[0] = pos;
            // An upper cursor is the index of the span whose from..to holds the lower cursor.
            cursors[1] = findIndexContaining(0, pos);
            cursors[2] = findIndexContaining(1, cursors[1]);
        } else if (level==1) {
           cursors[2] = findIndexContaining(1, pos);
            cursors[1] = pos;
            // The lower cursor goes right after the span before pos: with level-1 spans
            // [0..2],[3..4] and pos 1, cursors[0] becomes 3.
            cursors[0] = pos > 0 ? ((TextSpan) ((List) levels.get(1)).get(pos-1)).to+1 : 0;
        } else {
            cursors[2] = pos;
            cursors[1] = pos > 0 ? ((TextSpan) ((List) levels.get(2)).get(pos-1)).to+1 : 0;
            // Cascades down, first finding level 1 from the level-2 span before pos, then level 0
            // from the level-1 span before that.
            cursors[0] = cursors[1] > 0 ? ((TextSpan) ((List) levels.get(1)).get(cursors[1]-1)).to+1 : 0;
        }
        return pos;
    }

    public String getFullText(int level) {
        return getText(level, 0, ((List) levels.get(level)).size() - 1);
    }

    // Propagates a change of the given level (entries added/deleted at pos) to the levels above.
    private void updateLevel(int level, int pos, int added, int deleted) {
        // Level 2 has nothing above it, so recursion ends here.
        if (level >= 2) {
            return;
        }
        int from, to;
        TextSpan entry;
        List list = (List) levels.get(level + 1);
        // An empty upper level gets one span covering the whole lower level, and that span is then
        // propagated further up.
        if (list.isEmpty()) {

            list.add(new TextSpan(getFullText(level), 0, ((List)
                    levels.get(level)).size() - 1));
            updateLevel(level + 1, 0, 1, 0);
            return;
        }

        // from..to is the lower range after the edit and from..to_old the range it replaced; a
        // zero count still marks the single index pos.
        from = pos;
        to = pos + (added == 0 ? 0 : added - 1);
        int to_old = pos + (deleted == 0 ? 0 : deleted - 1);
        entry = (TextSpan) list.get(list.size() - 1);
        // The change lies past the last span, so that span just grows: with spans [0..2],[3..4]
        // and one entry added at 5, the last becomes [3..5].
        if (entry.to < from) {
            entry.to = to;
            entry.string = getText(level, entry.from, to);
            updateLevel(level + 1, list.size() - 1, 1, 1);
            return;
        }
        int fr = -1;
        int en = -1;
        // Finds the span indexes fr..en touched by the old range; a pure insertion at the start of
        // span i is charged to span i-1, so fr of -1 means insertion before the first span.
        for (int i = 0; i < list.size(); i++) {
            entry = (TextSpan) list.get(i);
            if (entry.from<=from) {
                if ((deleted == 0)&&(entry.from== from)) {
                    fr = i - 1;
                    en = i - 1;
                    break;
                }
                if (entry.to >= to_old) {
                    fr=i;
                    en=i;
                    break;
                }
                else {
                    fr=i;
                    en=i;
                }
            }
            else {
                if (entry.to <= to_old) {
                    if (fr<0) fr=i;
                    en=i;
                }
                else {
                    en=i;
                    break;
                }
            }
        }
        // Example: spans [0..2],[3..4] with one entry added at 3 give fr=en=0, so the first span
        // grows to [0..3] and the second shifts to [4..5].
        int shift = added - deleted;
        if (fr>=0) { //something to change
            entry = (TextSpan) list.get(fr);
            int end = entry.to;
            // Spans fr+1..en fold into fr; the index stays fr+1 because each removal moves the
            // next span there, and end keeps the furthest to.
            for (int i=fr+1; i<=en; i++) {
                TextSpan next = (TextSpan) list.get(fr+1);
                if (next.to>end) {
                        end=next.to;
                }
                list.remove(fr+1);
            }
            // If the merged spans reach past the edited range, their old end moves by the net
            // shift; otherwise the span ends at the new to.
            if (end>=to) {
                to = end + shift;
            }
            entry.to = to;
            entry.string = getText(level, entry.from, to);
            // Later spans keep their length but move by the net count of lower entries added.
            for (int i=fr+1; i<list.size(); i++) {
                entry = (TextSpan) list.get(i);
                entry.from += shift;
                entry.to += shift;
            }
            // One span now stands in for en-fr+1 old ones on this level.
            updateLevel(level+1, fr, 1, en-fr+1);
        }
        else { // insertion
           // New first span over the inserted range; every later span shifts by the net count.
           list.add(0, new TextSpan(getText(level, from, to), from, to));
            for (int i=1; i<list.size(); i++) {
                entry = (TextSpan) list.get(i);
                entry.from += shift;
                entry.to += shift;
            }
            updateLevel(level + 1, 0, 1, 0);

        }
    }


    /**
     * Inserts entry at the level's cursor, then for each level up to maxLevel inserts a one-index
     * span with the same string pointing at the entry just added below, shifting later spans by
     * one. updateLevel then updates the levels above maxLevel, and setCursor re-derives the other
     * cursors from maxLevel.
     */
    public void insertEntry(int level, int maxLevel, TextSpan entry) {
        ((List) levels.get(level)).add(cursors[level], entry);
        cursors[level]++;

        for (int i = level+1; i<= maxLevel; i++) {
            int pos = cursors[i-1]-1;
            TextSpan entry1 = new TextSpan(entry.string, pos, pos);
            List list = (List)levels.get(i);
            list.add(cursors[i], entry1);
            cursors[i]++;
            for(int j=cursors[i]; j<list.size(); j++) {
                TextSpan e = (TextSpan) list.get(j);
                e.from ++;
                e.to++;
            }
        }
        int p=cursors[maxLevel];
        updateLevel(maxLevel, p-1, 1, 0);
        setCursor(maxLevel, p);

    }

    public int getSize(int level) {
        return ((List) levels.get(level)).size();
    }

    /**
     * Replaces entries start..end (inclusive) with the given ones. A start out of range, or an end
     * past the list, means the end of the list; a negative end removes nothing.
     */
    private void replaceRange(int level, TextSpan[] entries, int start, int end) {
        List list = (List) levels.get(level);

        if ((start<0) || (start> list.size())) {start = list.size();}
        if (end<0) {end = start-1;} else if (end>= list.size()) {end = list.size()-1;}
        if (end>=start) {
            list.subList(start, end+1).clear();
        }
        // Inserting from the last entry backward at start keeps the given order.
        for (int i=entries.length -1; i>=0; i--){

            list.add(start, entries[i]);
        };
        // Reports entries.length added and end-start+1 removed, which is zero when nothing was
        // cleared.
        updateLevel(level, start, entries.length, end-start+1);
    }

    /**
     * Replaces the size entries just before the cursor and leaves the cursor after the new ones:
     * cursor 5, size 2 and three entries replace 3..4 and move the cursor to 6; size 0 is a plain
     * insertion.
     */
    public void replaceEntries(int level, TextSpan[] entries, int size) {
        int pos = cursors[level];
        replaceRange(level, entries, pos-size, pos-1);
        setCursor(level, pos+entries.length-size);

    }

    // Removes the given range of a level together with the entries covering it on the other levels.
    private void reconcileRange(int level, int start, int end) {
        // -1 marks a level whose range is still unknown; the loop fills it from the level below.
        int[] starts = new int[]{-1,-1,-1};
        int[] ends = new int[]{-1,-1,-1};
        List level2 = (List) levels.get(2);
        List level1 = (List) levels.get(1);
        if (level==2) {
            starts[2]=start;
            ends[2]=end;
            // For the given level and those below it, a range runs from the from of the first
            // covering span to the to of the last.
            starts[1]=((TextSpan) level2.get(start)).from;
            ends[1]=((TextSpan) level2.get(end)).to;
            starts[0]=((TextSpan) level1.get(starts[1])).from ;
            ends[0]=((TextSpan) level1.get(ends[1])).to ;
        } else if (level==1) {
            starts[1]=start;
            ends[1]=end;
            starts[0]=((TextSpan) level1.get(start)).from ;
            ends[0]=((TextSpan) level1.get(end)).to;
        } else {
            starts[0]=start;
            ends[0]=end;
        }
         // Count of entries removed from the level below, used as the offset for shifting later
         // spans of the current level.
         int deleted = end-start+1;
        int lev,  from, to;
        for(lev=0; lev<=2; lev++) {

            if (starts[lev]<0) {
                List list = (List) levels.get(lev);
                from = -1;
                to = -1;
                TextSpan entry;
                // Collects the spans whose from or to falls in the removed lower range, or one
                // span enclosing it; the scan stops at the first span starting past it.
                for (int i = 0; i < list.size(); i++) {
                    entry = (TextSpan) list.get(i);
                    if ((entry.from >= starts[lev - 1]) && (entry.from <= ends[lev - 1])) {
                        if (starts[lev] < 0) {
                            starts[lev] = i;
                            from = entry.from;
                        }
                        ends[lev] = i;
                        to = entry.to;
                    } else if ((entry.to >= starts[lev - 1]) && (entry.to <= ends[lev - 1])) {
                        if (starts[lev] < 0) {
                            starts[lev] = i;
                            from = entry.from;
                        }
                        ends[lev] = i;
                        to = entry.to;
                    } else if ((entry.from <= starts[lev - 1]) && (entry.to >= ends[lev - 1])) {
                        starts[lev] = i;
                        ends[lev] = i;
                        from = entry.from; to = entry.to;
                        break;
                    } else if (entry.from>ends[lev-1]) {
                        break;
                    }
                }
                if ((from != starts[lev - 1]) || (to != ends[lev-1])) {//entries do not fill whole mother entries
                    // one new entry should be inserted
                    removeRange(lev, starts[lev]+1, ends[lev], deleted);
                    TextSpan[] entries = new TextSpan[]{new TextSpan(getText(lev-1, from, to-deleted), from, to-deleted)};
                    replaceRange(lev, entries, starts[lev],starts[lev]);
                    break;
                } // found entries: starts[lev], ends[lev]

            }
            // Whole spans go and later ones shift; the count removed becomes the offset for the
            // next level.
            removeRange(lev, starts[lev], ends[lev], deleted);
            deleted= ends[lev]-starts[lev]+1;
        }
    }


    /**
     * Returns the stored list of that level itself, or null for a level outside 0..2.
     */
    public List getLevel(int level) {
        List list = null;
        try {
            list = (List) levels.get(level);
        } catch (Exception e) {
            list= null;
        }
        return  list;
    }

    /**
     * Returns the index of the first span of level+1 whose from..to holds pos, or the list size if
     * none does; pos 0 gives 0 without searching.
     */
    private int findIndexContaining(int level, int pos) {
        TextSpan entry;
        if (pos==0) return 0;
        List list = (List) levels.get(level+1);
        int i;
        for (i=0; i<list.size();i++) {
            entry = (TextSpan) list.get(i);

            if ((pos>=entry.from)&&(pos<=entry.to)) {
                break;
            }
        }
        return i;
    }

    /**
     * Shifts spans after last down by offset before removing first..last, so their indexes still
     * point at the right lower entries; last below first only shifts.
     */
    private void removeRange(int level, int first, int last, int offset) {
        TextSpan entry;
        List list = (List) levels.get(level);
        if (offset != 0) {
            for (int i = last + 1; i < list.size(); i++) {
                entry = (TextSpan) list.get(i);
                entry.from -= offset;
                entry.to -= offset;
            }
        }
        if (last >= first) {
            list.subList(first, last+1).clear();
        }
    }

    /**
     * Backward removes the entry before the cursor and steps back one; forward removes the entry
     * at the cursor and stays; at either end nothing happens. Returns the level's size after
     * removal, read from the same list object.
     */
    public int moveCursor(int level, boolean isForward) {
        int cursor = cursors[level];
        List list = (List) levels.get(level);
        if ((!isForward)&&(cursor > 0)) {
            --cursor;
            reconcileRange(level, cursor, cursor);
            setCursor(level, cursor);

        } else if ((isForward)&&(cursor < list.size())) {
            reconcileRange(level, cursor, cursor);
            setCursor(level, cursor);
        }
        return list.size();
    }

    public int getCursor(int level) {
        return cursors[level];
    }

    /**
     * Empties all three levels and puts every cursor back to 0.
     */
    public void clear2() {
        for (int i=0; i<3; i++) {
            ((List)levels.get(i)).clear();
            cursors[i]=0;
        }

    }
}
