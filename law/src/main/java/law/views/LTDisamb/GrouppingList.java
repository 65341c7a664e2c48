/*
 * Builds a selectable list of groups over a set of LT items, each group carrying a filter, and
 * uses it to drive a second FilterList. Whenever the selection changes, the selected group's
 * filter is set on that list and the list is refreshed. Groups are rebuilt from mLts for every
 * criterion in mGroupingBy, and each criterion except none gets a separator heading that matches
 * nothing and that BlockComboListener skips over. setHelper must be called before a tag-slot
 * criterion is built, because addTagSlotGroups reads mLtInfo.
 */
package law.views.LTDisamb;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import law.data.m.LT;
import law.data.m.LTs;
import law.util.lt.LtInfo;
import law.util.ts.pos.PosTagHelper;
import law.util.ts.pos.PosTagSpec;

import util.col.pred.AbstractFilter;
import util.col.pred.Filter;
import util.col.pred.Filters;
import util.ui.MultilineTooltip;
import util.ui.list.FilterList;
import util.ui.list.FocusCellRenderer;
import util.ui.list.SingleSelectionList;
import util.ui.list.TrueFilterListModel;

/**
 * Csoportokba rendezi az <em>LT</em>-ket közös jellemzők (lemma, tag-pozíciók) szerint.
 * Az éppen kiválasztott csoport szűrője szűri a csoportosított listát.
 */

public class GrouppingList extends FilterList<GrouppingList.Group, Filter<GrouppingList.Group>> implements ListSelectionListener {
    private LTs mLts;
    private FilterList<LT, Filter<LT>> mGrouppedList;
    private LtInfo mLtInfo;

    enum GroupBy {
        none, lemmas,
        subPos, gender, number
    }

    public GrouppingList(FilterList<LT, Filter<LT>> aGrouppedList) {
        super(new TrueFilterListModel<Group>());
        setCellRenderer(new GroupCellRenderer());
        mGrouppedList = aGrouppedList;
        addListSelectionListener(this);
        // Added as a second listener so that a selection landing on a separator is moved to a real
        // group.
        addListSelectionListener(new BlockComboListener<Group>(this));
    }

    public void setHelper(LtInfo aLtInfo) {
        mLtInfo = aLtInfo;
        ToolTipManager.sharedInstance().registerComponent(this);
    }

    public void setLts(LTs aLts) {
        mLts = aLts;
        createGroups();
        filterGrouppedList();
        // The model has just been rebuilt, so this selects its first entry.
        setCur(0);
    }

    /**
     * At least one criterion is always kept. Removing the last one puts it back and returns
     * without rebuilding, because the set ends up unchanged.
     */
    public void toggleGroupBy(GroupBy aGroupBy) {
        if (mGroupingBy.contains(aGroupBy)) {
            mGroupingBy.remove(aGroupBy);
        } else {
            mGroupingBy.add(aGroupBy);
        }
        if (mGroupingBy.isEmpty()) {
            mGroupingBy.add(aGroupBy);
            return;
        }
        createGroups();
    }

    public EnumSet<GroupBy> getGroupingBy() {
        return mGroupingBy;
    }

    public boolean isGroupingBy(GroupBy aGroupBy) {
        return mGroupingBy.contains(aGroupBy);
    }

    @Override
    public void refresh() {
        // The current item and its visible index are saved before createGroups replaces the model,
        // so that tryToSetCur can restore the selection afterwards.
        mCurItem = getCurItem();
        int curVisIdx = getSelectedVisibleIndex();
        createGroups();
        tryToSetCur(mCurItem, curVisIdx);
    }

    /**
     * Selects the first group whose filter accepts the item. With the none criterion present,
     * "(All)" comes first and accepts everything, so it wins. Separators use a false filter and
     * never match.
     */
    public void tryToSetCur(LT aLT) {
        for (Group group : getModel().getAllItems()) {
            if (group.mFilter.isOk(aLT)) {
                tryToSetCur(group);
                return;
            }
        }
    }

    /*
     * @return Minden csoportosítási szempont pontosan egy csoportot adott.
     */
    public boolean allGroupsAreSingleton() {
        return mAllGroupsAreSingleton;
    }

    // ----------------------------  ToolTipped
    @Override
    public MultilineTooltip createToolTip() {
        return new MultilineTooltip(this);
    }

    @Override
    public String getToolTipText(MouseEvent evt) {
        int idx = locationToIndex(evt.getPoint());
        // locationToIndex gives -1 when the list has no cells.
        if (idx == -1) {
            return "";
        }
        return getModel().getElementAt(idx).mTooltip;
    }

    protected void setCurToolTipText() {
        // "ToolTipText" is the client-property key that JComponent uses for its tooltip text.
        putClientProperty("ToolTipText", getCurItem().mTooltip);
    }

    // ----------------------- Data:
    EnumSet<GroupBy> mGroupingBy = EnumSet.of(GroupBy.none, GroupBy.lemmas);
    private GroupBy mGroupBy = GroupBy.none;
    private boolean mAllGroupsAreSingleton;

    // ----------------------- listening:
    public void valueChanged(ListSelectionEvent e) {
        filterGrouppedList();
    }

    protected void createGroups() {
        List<Group> groups = new ArrayList<Group>();
        // Reset before the criteria are processed; addGroups clears it when any criterion yields a
        // number of groups other than one.
        mAllGroupsAreSingleton = true;
        if (mLts != null) {
            // EnumSet iterates in declaration order, so the sections always appear as none,
            // lemmas, subPos, gender, number, whatever order they were toggled in.
            for (GroupBy groupBy : mGroupingBy) {
                addGroups(groups, groupBy);
            }
        }
        setModel(new TrueFilterListModel<Group>(groups));
        // Replacing the model can leave nothing selected, and filterGrouppedList would then fall
        // back to the true filter.
        if (getCurIdx() == -1) {
            setCur(0);
        }
    }

    protected void addGroups(List<Group> aGroups, GroupBy aGroupBy) {
        String groupName = "";
        switch (aGroupBy) {
        case lemmas:
            groupName = "Lemmas";
            break;
        case subPos:
            groupName = "SubPos";
            break;
        case gender:
            groupName = "Gender";
            break;
        case number:
            groupName = "Number";
            break;
        }
        // The none criterion leaves groupName empty and gets no separator.
        if (aGroupBy != GroupBy.none) {
            aGroups.add(new Separator(groupName));
        }
        // The size is taken after the separator is added, so the count below covers only real
        // groups. For example, lemmas with two distinct lemmas adds 2, which clears the singleton
        // flag.
        int groupsSize = aGroups.size();
        switch (aGroupBy) {
        case lemmas:
            addLemmaGroups(aGroups);
            break;
        case subPos:
            addTagSlotGroups(aGroups, PosTagSpec.cSubPosIdx, groupName);
            break;
        case gender:
            // Slot 2 of a positional tag holds gender and slot 3 holds number.
            addTagSlotGroups(aGroups, 2, groupName);
            break;
        case number:
            addTagSlotGroups(aGroups, 3, groupName);
            break;
        case none:
            addAllGroup(aGroups);
            break;
        }
        if (aGroups.size() - groupsSize != 1) {
            mAllGroupsAreSingleton = false;
        }
    }

    protected void addAllGroup(List<Group> aGroups) {
        aGroups.add(new Group("(All)", Filters.<LT> trueFilter(), "All items"));
    }

    protected void addLemmaGroups(List<Group> aGroups) {
        for (String lemma : mLts.getLemmas()) {
            String tooltip = "";
            // Lemma groups get an empty tooltip.
            aGroups.add(new Group(lemma, new LemmaFilter(lemma), tooltip));
        }
    }

    protected void addTagSlotGroups(List<Group> aGroups, int aSlotIdx, String aSlotName) {
        // For tagsets that are not positional nothing is added. The criterion then yields zero
        // groups, which makes allGroupsAreSingleton false.
        if (!mLtInfo.getTagInfo().isPositional()) {
            return;
        }
        PosTagHelper tagHelper = (PosTagHelper) mLtInfo.getTagHelper();
        SortedSet<Character> values = new TreeSet<Character>();
        for (String tag : mLts.getTags(false)) {
            // The TreeSet sorts the characters and drops duplicates. For example, tags Ncmsn and
            // Ncfsn at slot 2 give {f, m}, which becomes two groups. Tags too short for the slot
            // contribute '?'.
            values.add(tag.length() > aSlotIdx ? tag.charAt(aSlotIdx) : '?');
        }
        for (Character value : values) {
            String tooltip = String.format("All items with %s = %s", aSlotName, tagHelper.fullHelp(aSlotIdx, value));
            aGroups.add(new Group(value.toString(), new TagSlotFilter(aSlotIdx, value), tooltip));
        }
    }

    protected void filterGrouppedList() {
        if (getCurItem() != null) {    
            // While a separator is briefly selected, its false filter empties the grouped list
            // until BlockComboListener moves the selection on.
            mGrouppedList.getModel().setFilter(getCurItem().mFilter);
        } else {
            mGrouppedList.getModel().setFilter(Filters.<LT> trueFilter());
        }
        // Setting a filter alone does not redisplay the grouped list; refresh does that.
        mGrouppedList.refresh();
    }

    /**
     * Immutable pair of a label and a filter. mString is what the renderer shows, through
     * toString.
     */
    static class Group {
        final String mString;
        final Filter<LT> mFilter;
        final String mTooltip;

        Group(String aString, Filter<LT> aFilter, String aTooltip) {
            mString = aString;
            mFilter = aFilter;
            mTooltip = aTooltip;
        }

        @Override
        public String toString() {
            return mString;
        }
    }

    static class Separator extends Group {
        Separator(String aGroupName) {
            super(aGroupName, Filters.falseFilter(), aGroupName);
        }
    }

    static class LemmaFilter extends AbstractFilter<LT> {
        private final String mLemma;

        public LemmaFilter(String aLemma) {
            mLemma = aLemma;
        }

        public boolean isOk(LT aLT) {
            // Uses exact, case-sensitive string equality.
            return aLT.getLemma().equals(mLemma);
        }
    }
    static class TagSlotFilter extends AbstractFilter<LT> {
        private final int mIdx;
        private final char mValue;

        public TagSlotFilter(int aSlotIdx, char aSlotValue) {
            mIdx = aSlotIdx;
            mValue = aSlotValue;
        }

        public boolean isOk(LT aLT) {
            String tag = aLT.getTag();
            // The length check keeps charAt in range for tags that are shorter than the slot
            // index.
            return tag.length() > mIdx && tag.charAt(mIdx) == mValue;
        }
    }
    // ================================================  GroupCellRenderer
    public class GroupCellRenderer extends FocusCellRenderer implements ListCellRenderer {
        protected void setTextEtc(JList aList, Object aValue) {
            if (aValue instanceof Separator) {
                // Separators are drawn as a dashed, light-gray heading so they stand apart from
                // selectable groups.
                setText("--- " + aValue.toString() + " ---");
                setForeground(Color.LIGHT_GRAY);
            } else {
                setText(aValue.toString());
            }
        }
    }

    // ================================    III. MISC
    /** Átugorja az elválasztókat a kiválasztás mozgatásának irányában. */
    class BlockComboListener<T> implements ListSelectionListener {
        SingleSelectionList<T> mList;
        /**
         * Index of the entry last settled on, starting at -1. It tells whether the selection moved
         * down or up.
         */
        int mCurIdx;

        BlockComboListener(SingleSelectionList<T> aList) {
            mList = aList;
            mCurIdx = -1;
        }

        public void valueChanged(ListSelectionEvent e) {
            int tempIdx = mList.getCurIdx();
            if (tempIdx == -1) {
                return;
            }
            if (mList.getCurItem() instanceof Separator) {
                // Moving down steps past the separator to the next entry, and moving up steps to
                // the previous one. Starting from -1 and clicking the separator at 0 gives 1.
                if (mCurIdx < tempIdx) {
                    tempIdx++;
                } else {
                    tempIdx--;
                }
                // Stepping up from a separator at index 0 gives -1, so the scan picks the first
                // non-separator entry instead.
                if (tempIdx < 0) {
                    for (int i = 0; i < mList.getModel().getSize(); i++) {
                        if (!(mList.getModel().getElementAt(i) instanceof Separator)) {
                            tempIdx = i;
                            break;
                        }
                    }
                }
                mList.setCur(tempIdx);
            }
            // Records where the selection ended, so the next move's direction is judged from the
            // real group rather than from the separator.
            mCurIdx = tempIdx;
        }
    }
}
