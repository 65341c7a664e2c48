/*
 * Presents the analyses (lemma and tag pairs) of the current form as a Swing dock panel and lets
 * the user disambiguate them. A group list sits beside the T list, which it is built around. The
 * current T item drives a help panel and a property table sorted by key. Named actions are shared
 * by the toolbar, two popup menus and key bindings. These actions move focus between the group
 * list and the T list, while a global focus listener records which of them holds focus. `config`
 * must run before commands that use `mKit` or `ltInfo`, and `setLayer` must run before a form
 * change is handled.
 */
package law.views.LTDisamb;

import com.vlsolutions.swing.docking.DockKey;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

import law.Kit;
import law.data.MergedForm;
import law.data.event.AmbiEvent;
import law.data.event.BasicLayerEvent;
import law.data.event.SelectEvent;
import law.data.event.SsChangeEvent;
import law.data.m.LT;
import law.data.m.LTs;
import law.data.m.MForm;
import law.data.m.MLayer;
import law.navigator.CurrentFormChangedEvent;
import law.ui.EasyPopupListener;
import law.util.lt.LtInfo;
import law.views.DaPanel;

import util.SAction;
import util.opt.Options;

/**
 * LT disambiguation.
 */
public class LTDisambPanel extends JPanel implements DaPanel
{
  protected Kit mKit;
  /**
   * Form of the current merged form on this panel's layer, or null if that layer has none; passed
   * to the insert and edit dialogs.
   */
  private MForm mMForm;
  /**
   * Analyses shown in both lists; `ssChangeUpdate` compares events against this exact instance.
   */
  private LTs mLts;
  private MLayer mLayer;
  private Options mOptions;
  /**
   * Set by `config` from the frame and shared with the lists, help panel and dialogs.
   */
  private LtInfo ltInfo;

  /**
   * Shared by every insert and edit dialog opened from this panel, so earlier entries are kept
   * between dialogs.
   */
  private final InsertHistory mHistory = new InsertHistory();

  /**
   * Action registry keyed by name, filled by `createActions` before any GUI part looks an action
   * up; returned as-is by `getXActions`.
   */
  private final Map<String, SAction> mActions = new HashMap<String, SAction>();

  /**
   * Null until the focus listener or `goTo` first sets it; the go commands switch on it.
   */
  private CurFocus mCurFocus;

  DockKey mDockKey;

  protected JToolBar mToolbar;
  protected GrouppingList mGrouppingList;
  protected TList mTList;
  protected JTable propertiesList;
  protected HelpPanel helpPanel;
  protected JPopupMenu mTPopup;
  protected JPopupMenu mGPopup;

  protected JSplitPane mainSplit;
  protected JSplitPane grouppingSplit;
  protected JSplitPane helpSplit;


  /**
   * Which of the two lists holds the permanent focus; `Outside` means any other component.
   */
  enum CurFocus { Outside, InLemmas, InTags;

    boolean isOutside() { return this == Outside; }
    boolean isInLemmas() { return this == InLemmas; }
    boolean isInTags() { return this == InTags; }
  }


  /**
   * Actions come first because `createGui` and `addActionsToSubviews` fetch them from `mActions`
   * by name.
   */
  public LTDisambPanel() {
    createActions();
    initGui();
    // Two listeners on the T list selection: this one points the help panel at the current item,
    // the next one refills the property table.
    mTList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {helpPanel.setItem(mTList.getCurItem());}
    });
    mTList.getSelectionModel().addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e) {
        final LT lt = mTList.getCurItem();
        // With no current item the empty map yields a table with no rows.
        Map<String, String> props = lt == null ? java.util.Collections.<String, String>emptyMap() : lt.getProperties();
        List<Entry<String, String>> propList = new ArrayList<Entry<String, String>>(props.entrySet());
        // Rows are ordered by property name, using plain String ordering, which is case-sensitive.
        Collections.sort(propList, new Comparator<Entry<String, String>>() {
          public int compare(Entry<String, String> o1, Entry<String, String> o2) {
            return o1.getKey().compareTo(o2.getKey());
          }
        });
        // A fresh model is built on each selection change, capturing this sorted snapshot of the
        // properties.
        propertiesList.setModel(new AbstractTableModel() {
          public int getRowCount() { return propList.size(); }
          public int getColumnCount() { return 2; }
          public String getColumnName(int column) { return column == 0 ? "Element" : "Value"; }
          public Object getValueAt(int rowIndex, int columnIndex) { return columnIndex == 0 ? propList.get(rowIndex).getKey() : propList.get(rowIndex).getValue(); }
        });
      }
    });
    // Registered with the application-wide focus manager, so it sees focus changes in every
    // component, not just this panel.
    KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener(new FocusListener());
  }


  /////////////////////////////////////////////////////////////////////////////
  //// Init
  /////////////////////////////////////////////////////////////////////////////


  public void config(Kit aKit, Options aOptions) {
    // Needs a kit whose frame already has its `LtInfo`; the same helper goes to the T list and the
    // help panel.
    mKit = aKit;
    mOptions = aOptions;
    ltInfo = aKit.getFrame().getLtInfo();
    mTList.setHelper(ltInfo.getLtHelper());
    helpPanel.setHelper(ltInfo.getLtHelper());
    mGrouppingList.setHelper(ltInfo);
  }


  public Map<String, SAction> getXActions() { return mActions; }


  /////////////////////////////////////////////////////////////////////////////
  //// Events
  /////////////////////////////////////////////////////////////////////////////


  public void currentFormChanged(CurrentFormChangedEvent e) { reload(); }


  public void currentFormChanged(MergedForm aForm) {
    // Depends on `mLayer`, so `setLayer` must come first; a form absent from the layer clears both
    // lists through `setSs(null)`.
    mMForm = aForm.getMForm(mLayer);
    if (mMForm == null) { setSs(null); }
    else { setSs(mMForm.getParent()); }
  }


  public void setLayer(MLayer aLayer) {
    mLayer = aLayer;
    mTList.setLayer(aLayer);
  }


  public MLayer getLayer() { return mLayer; }


  /**
   * The dock title becomes the layer's file path.
   */
  public void basicUpdate(BasicLayerEvent aE) { getDockKey().setName(mLayer.getFile().file().toString()); }


  public void fullUpdate() { reload(); }


  public void selectUpdate(SelectEvent aE) { mTList.selectionChanged(aE); }


  public void ssChangeUpdate(SsChangeEvent aE) {
    // Reference comparison: events for any other analyses set are ignored.
    if (aE.getAffectedLTs() != mLts) { return; }
    mGrouppingList.refresh();
    LT addedLT = aE.getAffectedElement();
    // The affected analysis is made current in the group list first, so that the T list can then
    // find it.
    mGrouppingList.tryToSetCur(addedLT);
    // Cleared first, so the help and the properties hear of the added or edited analysis.
    mTList.clearSelection();
    mTList.tryToSetCur(addedLT);
  }


  /**
   * Ambiguity events need no action here.
   */
  public void ambiUpdate(AmbiEvent aE) { }


  /**
   * False because the panel wraps its lists in its own scroll panes.
   */
  public boolean needsScrollPane() { return false; }


  public void setKey(DockKey aKey) { mDockKey = aKey; }


  public DockKey getDockKey() { return mDockKey; }


  public Component getComponent() { return this; }


  /////////////////////////////////////////////////////////////////////////////
  //// Commands
  /////////////////////////////////////////////////////////////////////////////


  public void cmdGoToLemmas() { goTo(CurFocus.InLemmas); }


  public void cmdGoToTags() { goTo(CurFocus.InTags); }


  /**
   * Moves on to a next level.
   */
  public void cmdGoThere() {
    // From `InTags` there is no deeper level, so nothing happens.
    switch (mCurFocus) {
      case Outside:  goTo(CurFocus.InLemmas); break;
      case InLemmas: goTo(CurFocus.InTags); break;
    }
  }


  /**
   * Returns to a previous level.
   */
  public void cmdGoBack() {
    // From the lemma level, control passes to the word view through the kit; from `Outside`
    // nothing happens.
    switch (mCurFocus) {
      case InLemmas:  mKit.cmdGoWords(); break;
      case InTags:    goTo(CurFocus.InLemmas); break;
    }
  }


  /**
   * Enter-driven walk: from words it picks the first needed level, from lemmas it skips the tag
   * step when only one analysis remains, and from tags it accepts the current analysis and moves
   * on.
   */
  public void cmdGoAuto() {
    switch (mCurFocus) {
      case Outside:  goAutoFromWords(); break;
      case InLemmas: goAutoFromLemmas(); break;
      case InTags:   goAutoFromTags(); break;
    }
  }


  protected void goAutoFromWords() {
    // When every group holds one analysis the group step decides nothing, so focus jumps straight
    // to the tags.
    if (mGrouppingList.allGroupsAreSingleton()) { cmdGoToTags(); }
    else { cmdGoToLemmas(); }
  }


  protected void goAutoFromLemmas() {
    // A single analysis leaves no choice, so it is selected and the walk continues as from the tag
    // level.
    if (mTList.getModel().getSize() == 1) {
      mTList.selectOnlyCur();
      goAutoFromTags();
    }
    else { cmdGoToTags(); }
  }


  protected void goAutoFromTags() {
    // Keeps only the current analysis selected, advances the navigator, then applies the words
    // step again.
    mTList.selectOnlyCur();
    mKit.getNavigator().goToNext();
    goAutoFromWords();
  }


  protected void cmdInsert() {
    final LT curLT = mTList.getCurItem();
    // The dialog is prefilled from the current analysis, which may be null.
    XInsertDlg dlg = new XInsertDlg(mKit.getFrame(), mMForm, curLT, mHistory, ltInfo);
    dlg.setVisible(true);
    if (!dlg.getPressedButton().ok()) { return; }
    // Cancel leaves the layer untouched; on OK a new analysis is added to the shown set, tagged
    // with the source label "inserted".
    mLayer.addLT(mLts, "inserted", dlg.getLemma(), dlg.getTag(), dlg.getComment());
  }


  protected void cmdEdit() {
    final LT curLT = mTList.getCurItem();
    // An empty list has nothing to edit.
    if (curLT == null) return;
    XInsertDlg dlg = new XInsertDlg(mKit.getFrame(), mMForm, curLT, mHistory, ltInfo);
    dlg.setVisible(true);
    if (!dlg.getPressedButton().ok()) { return; }
    // The LT is changed in place, then the layer is notified of the
    // edited element.
    curLT.setLemma(dlg.getLemma());
    curLT.setTag(dlg.getTag());
    curLT.setComment(dlg.getComment());
    mLayer.editSelectableElement(curLT);
  }


  /////////////////////////////////////////////////////////////////////////////
  //// GUI
  /////////////////////////////////////////////////////////////////////////////


  protected void createActions() {
    // The group actions in the last five entries toggle a grouping criterion via `groupBy`; the
    // rest either move focus or act on the T list.
    mActions.put("goToLemmas", new SAction("Go To Groups") { public void a() { goTo(CurFocus.InLemmas); } }.setAccel(KeyEvent.VK_L));
    mActions.put("goToTags", new SAction("Go To Tags") { public void a() { goTo(CurFocus.InTags); } });
    mActions.put("goThere", new SAction("Go There") { public void a() { cmdGoThere(); } });
    mActions.put("goBack", new SAction("Go Back") { public void a() { cmdGoBack(); } });
    mActions.put("goAuto", new SAction("Go Auto") { public void a() { cmdGoAuto(); } });
    mActions.put("insert", new SAction("Insert ...") { public void a() { cmdInsert(); } }.setAccel(KeyEvent.VK_INSERT, 0));
    mActions.put("edit", new SAction("Edit ...") { public void a() { cmdEdit(); } }.setAccel(KeyEvent.VK_F4, 0));
    mActions.put("toggleSelection", new SAction("Toggle Selection") { public void a() { mTList.toggleCurSelection(); } }.setAccel(KeyEvent.VK_INSERT, 0));
    mActions.put("selectAll", new SAction("Select All") { public void a() { mTList.selectAll(); } });
    mActions.put("deselectAll", new SAction("Deselect All") { public void a() { mTList.deselectAll(); } });
    mActions.put("selectOnly", new SAction("Select Only") { public void a() { mTList.selectOnlyCur(); } });
    mActions.put("help", new SAction("Help") { public void a() { mTList.showToolTip(); } });
    mActions.put("gHelp", new SAction("Help") { public void a() { mGrouppingList.showToolTip(); } });
    mActions.put("groupAll", new SAction("All") { public void a() { groupBy(GrouppingList.GroupBy.none); } });
    mActions.put("groupLemmas", new SAction("Lemmas") { public void a() { groupBy(GrouppingList.GroupBy.lemmas); } });
    mActions.put("groupSubPos", new SAction("SubPos") { public void a() { groupBy(GrouppingList.GroupBy.subPos); } });
    mActions.put("groupGender", new SAction("Gender") { public void a() { groupBy(GrouppingList.GroupBy.gender); } });
    mActions.put("groupNumber", new SAction("Number") { public void a() { groupBy(GrouppingList.GroupBy.number); } });
  }


  protected void initGui() {
    // Lists must exist before actions are bound to them and before popups are attached; layout
    // comes last.
    createGui();
    addActionsToSubviews();
    createPopupMenu();
    layoutGui();
  }


  protected void createGui() {
    mTList = createTList();
    mTList.init(this);
    mGrouppingList = new GrouppingList(mTList);
    helpPanel = new HelpPanel();
    propertiesList = new JTable();
    grouppingSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    grouppingSplit.setLeftComponent(new JScrollPane(mGrouppingList));
    grouppingSplit.setRightComponent(new JScrollPane(mTList));
    grouppingSplit.setOneTouchExpandable(true);
    helpSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    helpSplit.setLeftComponent(new JScrollPane(helpPanel));
    helpSplit.setRightComponent(new JScrollPane(propertiesList));
    helpSplit.setOneTouchExpandable(true);
    mainSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    mainSplit.setLeftComponent(grouppingSplit);
    mainSplit.setRightComponent(helpSplit);
    mainSplit.setOneTouchExpandable(true);
    // The panel is first laid out at its smallest size: the space it gets later is shared out, so
    // no list is left collapsed.
    grouppingSplit.setResizeWeight(0.3);
    helpSplit.setResizeWeight(0.5);
    mainSplit.setResizeWeight(0.6);
    // Toolbar
    mToolbar = new JToolBar();
    mToolbar.add(new JButton(mActions.get("groupAll")));
    mToolbar.add(new JButton(mActions.get("groupLemmas")));
    mToolbar.add(new JButton(mActions.get("groupSubPos")));
    mToolbar.add(new JButton(mActions.get("groupGender")));
    mToolbar.add(new JButton(mActions.get("groupNumber")));
  }


  /**
   * Factory hook so a subclass can supply its own T list; the panel calls `init(this)` on the
   * result right after.
   */
  protected TList createTList() { return new TList(); }


  protected void layoutGui() {
    setLayout(new BorderLayout());
    add(mainSplit, BorderLayout.CENTER);
  }


  /**
   * The same action names are bound in each list's action map and then mapped to keys; Enter runs
   * the auto walk in both lists, and in the group list plain Left/Right also move between levels.
   */
  protected void addActionsToSubviews() {
    // TList commands
    mTList.getActionMap().put("insert", mActions.get("insert"));
    mTList.getActionMap().put("edit", mActions.get("edit"));
    mTList.getActionMap().put("help", mActions.get("help"));
    mTList.getActionMap().put("goAuto", mActions.get("goAuto"));
    mTList.getActionMap().put("selectOnly", mActions.get("selectOnly"));
    mTList.getActionMap().put("goBack", mActions.get("goBack"));
    mTList.addKeyBinding(KeyEvent.VK_INSERT, 0, "insert");
    mTList.addKeyBinding(KeyEvent.VK_F4, 0, "edit");
    mTList.addKeyBinding(KeyEvent.VK_I, InputEvent.CTRL_DOWN_MASK, "insert");
    mTList.addKeyBinding(KeyEvent.VK_F1, 0, "help");
    mTList.addKeyBinding(KeyEvent.VK_ENTER, 0, "goAuto");
    mTList.addKeyBinding(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK, "selectOnly");
    mTList.addKeyBinding(KeyEvent.VK_LEFT, InputEvent.CTRL_DOWN_MASK, "goBack");
    // GrouppingList commands
    mGrouppingList.getActionMap().put("gHelp", mActions.get("gHelp"));
    mGrouppingList.getActionMap().put("goAuto", mActions.get("goAuto"));
    mGrouppingList.getActionMap().put("goThere", mActions.get("goThere"));
    mGrouppingList.getActionMap().put("goBack", mActions.get("goBack"));
    mGrouppingList.addKeyBinding(KeyEvent.VK_F1, 0, "gHelp");
    mGrouppingList.addKeyBinding(KeyEvent.VK_ENTER, 0, "goAuto");
    mGrouppingList.addKeyBinding(KeyEvent.VK_RIGHT, InputEvent.CTRL_DOWN_MASK, "goThere");
    mGrouppingList.addKeyBinding(KeyEvent.VK_RIGHT, 0, "goThere");
    mGrouppingList.addKeyBinding(KeyEvent.VK_LEFT, InputEvent.CTRL_DOWN_MASK, "goBack");
    mGrouppingList.addKeyBinding(KeyEvent.VK_LEFT, 0, "goBack");
  }


  private void createPopupMenu() {
    mTPopup = new JPopupMenu();
    mTPopup.add(mActions.get("selectOnly"));
    mTPopup.add(mActions.get("selectAll"));
    mTPopup.add(mActions.get("deselectAll"));
    mTPopup.add(new JSeparator());
    mTPopup.add(mActions.get("edit"));
    mTPopup.add(mActions.get("insert"));
    mTPopup.add(new JSeparator());
    mTPopup.add(mActions.get("help"));
    mGPopup = new JPopupMenu();
    mGPopup.add(mActions.get("insert"));
    mGPopup.add(mActions.get("gHelp"));
    mGPopup.add(new JSeparator());
    // Each check item starts in the state the group list reports for its criterion.
    mGPopup.add(new JXCheckBoxMenuItem(mActions.get("groupAll"), mGrouppingList.isGroupingBy(GrouppingList.GroupBy.none)));
    mGPopup.add(new JXCheckBoxMenuItem(mActions.get("groupLemmas"), mGrouppingList.isGroupingBy(GrouppingList.GroupBy.lemmas)));
    mGPopup.add(new JXCheckBoxMenuItem(mActions.get("groupSubPos"), mGrouppingList.isGroupingBy(GrouppingList.GroupBy.subPos)));
    mGPopup.add(new JXCheckBoxMenuItem(mActions.get("groupGender"), mGrouppingList.isGroupingBy(GrouppingList.GroupBy.gender)));
    mGPopup.add(new JXCheckBoxMenuItem(mActions.get("groupNumber"), mGrouppingList.isGroupingBy(GrouppingList.GroupBy.number)));
    mTList.addMouseListener(new TPopupListener(mTPopup));
    mGrouppingList.addMouseListener(new EasyPopupListener(mGPopup));
  }


  class JXCheckBoxMenuItem extends JCheckBoxMenuItem
  {
    JXCheckBoxMenuItem(SAction aAction, boolean aInitState) {
      setSelected(aInitState);
      setAction(aAction);
    }
  }


  class TPopupListener extends EasyPopupListener
  {
    TPopupListener(JPopupMenu aPopupMenu) { super(aPopupMenu); }


    @Override
    protected void maybeShowPopup(MouseEvent e) {
      if (e.isPopupTrigger()) {
        int index = mTList.locationToIndex(e.getPoint());
        if (index < 0) { return; }
        mTList.setCur(index);
        mPopupMenu.show(e.getComponent(), e.getX(), e.getY());
      }
    }
  }


  void groupBy(GrouppingList.GroupBy aGroupBy) {
    // The current analysis is remembered before regrouping so it can be restored afterwards in
    // both lists.
    LT curLT = mTList.getCurItem();
    mGrouppingList.toggleGroupBy(aGroupBy);
    // Lemmas are hidden only when lemmas is the sole active grouping: with {lemmas} this passes
    // true, with {lemmas, gender} it passes false.
    mTList.hideLemmas(mGrouppingList.getGroupingBy().size() == 1 && mGrouppingList.getGroupingBy().contains(GrouppingList.GroupBy.lemmas));
    if (curLT != null) {
      mGrouppingList.tryToSetCur(curLT);
      mTList.tryToSetCur(curLT);
    }
    // Focus returns to the T list after a toolbar or popup click.
    mTList.requestFocusInWindow();
  }


  /////////////////////////////////////////////////////////////////////////////
  //// Others
  /////////////////////////////////////////////////////////////////////////////


  protected void reload() { currentFormChanged(mKit.getNavigator().getCurrentItem()); }


  protected void setSs(LTs aLts) {
    mLts = aLts;
    mTList.setLts(mLts);
    mGrouppingList.setLts(mLts);
    // Selects the first group when none is selected and at least one exists.
    if (mGrouppingList.isSelectionEmpty() && mGrouppingList.getModel().getSize() > 0) { mGrouppingList.setSelectionInterval(0, 0); }
  }


  /**
   * Moves the focus to the requested list
   * (uses <code>requestFocusInWindow()</code>).
   */
  protected void goTo(CurFocus aReqFocus) {
    // A null request is ignored; `Outside` is recorded but moves no focus.
    if (aReqFocus == null) { return; }
    mCurFocus = aReqFocus;
    switch (aReqFocus) {
      case InLemmas: {
        mGrouppingList.requestFocusInWindow();
        break;
      }
      case InTags: {
        mTList.requestFocusInWindow();
        // After focusing, the current row moves to the first selected analysis.
        mTList.curToFirstSelected();
        break;
      }
    }
  }


  class FocusListener implements PropertyChangeListener
  {
    public void propertyChange(PropertyChangeEvent e) {
      // Only permanent focus changes count; a null new owner (focus leaving the window) keeps the
      // last recorded state.
      if (!"permanentFocusOwner".equals(e.getPropertyName()) || e.getNewValue() == null) { return; }
      if (e.getNewValue() == mGrouppingList) { mCurFocus = CurFocus.InLemmas; }
      else if (e.getNewValue() == mTList) { mCurFocus = CurFocus.InTags; }
      else { mCurFocus = CurFocus.Outside; }
    }
  }


}
