/*
 * Builds the two-row toolbar above a navigator word list and connects its controls to the list and
 * to the list's quick filter. The constructor reads an options subtree and then runs its steps in
 * a fixed order. It creates every action into one id-to-action map, builds the components that
 * take their actions from that map, builds the option menu from the same map, and lays everything
 * out. Actions change display settings on the WList and filter settings on the QFilter shared with
 * the list's WListFilter, and several also store the new value in the options. Choosing a layer
 * enables the lemma and tag item-type actions.
 */
package law.navigator;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JToolBar;

import law.data.m.MLayer;
import law.ui.MLayerChooser;

import util.SAction;
import util.col.pred.FilterTextField;
import util.opt.CheckMenuAction;
import util.opt.MenuAction;
import util.opt.OptMenu;
import util.opt.Options;
import util.ui.GBC;
import util.ui.Radios;

/** Toolbar panel of a navigator window. */
class ToolbarPanel extends JToolBar {
    /** Action: Refresh */
    public static final String cRefreshAct = "navigator.refresh";

    /** Action: Toggle custom filters */
    public static final String cFilters = "navigator.filters";

    /** Action: Display forms and process form filters */
    public static final String cItemTypeForm = "navigator.cItemTypeForm";

    /** Action: Display lemmas and process lemma filters */
    public static final String cItemTypeLemma = "navigator.cItemTypeLemma";

    /** Action: Display tags and process tag filters */
    public static final String cItemTypeTag = "navigator.cItemTypeTag";

    /** Action: Toggle current item filter mode */
    public static final String cCurItem = "navigator.cCurItem";

    // ==================================================================
    // Options
    // ==================================================================

    /** ItemType option */
    static final String cItemType =  "navigator.itemType";

    /** FilterCont option */
    static final String cFilterCont = "navigator.filterCont";

    /** CaseSensitive option */
    static final String cCaseSensitive = "navigator.caseSensitive";

    /** CurLayer option (contains the current layer object) */
    static final String cCurLayer = "navigator.curLayer";

    /** ShowLemmas option */
    static final String cShowLemmas = "navigator.showLemmas";

    /** ShowTags option */
    static final String cShowTags = "navigator.showTags";

    /** ShowSelOnly option */
    static final String cShowSelOnly = "navigator.showSelOnly";

    /** QFilterHistoryMax option */
    static final String cQFilterHistoryMax = "navigator.qFilterHistoryMax";

    /** QFilterFinished option */
    static final String cQFilterFinished = "navigator.qFilterFinished";

    /** Help page Id */
    static final String cHelp = "help";

    /** "regex" string */
    static final String cRegex = "regex";

    //**********************
    // Instance fields:
    //**********************

    private final Navigator mNavigator;  //parent

    /** WList. */
    private final WList mList;

    private final JButton mRefreshButton = new JButton();
    /**
     * Holds only the entry "None" and is disabled in initComponents.
     */
    private final JComboBox mFilterNameCombo = new JComboBox();
    private final JButton mFilterButton = new JButton();
    private final FilterTextField mItemTextField;

    private JButton mCurItemButton = new JButton();

    /**
     * Three toggle buttons, one per QFilter.ItemType value, driven by the three item-type actions;
     * itemTypeChanged selects the matching one.
     */
    private Radios<QFilter.ItemType> mFltButtons;

    /**
     * Menu whose items are the actions stored under the six option ids passed in the constructor,
     * in that order.
     */
    private final OptMenu mOptMenu;

    /**
     * Subtree "x.navigator.toolbarPanel" of the frame options; every key used in this class is
     * read and written here.
     */
    private Options mOptions;

    /** Current QFilter of the wlist filter. Installed into the FilterTextField,
      * so editing its text filters the wlist. */
    private QFilter mQFilter;

    /** Map: Action id -> action object */
    private Map<String, SAction> mActions = new HashMap<>();

    // ==================================================================
    // Properties
    // ==================================================================

    Map<String,SAction> getActions() { return mActions; }

    // ==================================================================
    // Initialization
    // ==================================================================

    /** Create the toolbar panel of a WList. */
    ToolbarPanel(Navigator aNavigator, WList aList) {
      // Init instance fields:
      mItemTextField = new FilterTextField();
      mNavigator = aNavigator;
      mList = aList;
      // This is the same QFilter the list's WListFilter applies, so item type, case sensitivity,
      // layer and selected-only set here change what the list shows.
      mQFilter = aList.getModel().getFilter().getQFilter();

      mOptions = mNavigator.mKit.getFrame().getOptions().getSubtree("x.navigator.toolbarPanel");
      // Registers these keys with remember. The three history keys match the names itemTypeChanged
      // builds, e.g. "filterHistory.lemma". cItemType and cCurLayer are not among them.
      mOptions.remember(new String[] { cShowLemmas, cShowTags, cShowSelOnly });
      mOptions.remember(new String[] {cCaseSensitive, cFilterCont, cQFilterHistoryMax});
      mOptions.remember(new String[] {"filterHistory.form", "filterHistory.lemma", "filterHistory.tag"});

      // Must run before initComponents and the OptMenu, which both look actions up in mActions by
      // id.
      createActions();
      setFloatable(false);
      initComponents();
      // Created after createActions because it takes its menu items from mActions.
      mOptMenu = new OptMenu(mOptions, mActions, new String[] { cFilterCont, cCaseSensitive, cCurLayer, cShowLemmas, cShowTags, cShowSelOnly });
      layoutComponents();
    }

    /**
     * Attaches actions to the buttons, installs the shared quick filter into the text field and
     * applies the stored display and filter settings to the list and filter.
     */
    private void initComponents() {
        mFilterNameCombo.addItem("None");


        mFilterButton.setAction(mActions.get(cFilters));

        mRefreshButton.setAction(mActions.get(cRefreshAct));

        mFilterNameCombo.setEnabled(false);

        mItemTextField.setFilter(mQFilter);

        mFltButtons = Radios.toggleButtons(QFilter.ItemType.values());
        mFltButtons.setActions(mActions, new String[] {cItemTypeForm, cItemTypeLemma, cItemTypeTag });

        mCurItemButton.setAction(mActions.get(cCurItem));

        // Gives the text field the options object and the keys it reads for continuous filtering
        // and maximum history size.
        mItemTextField.setOptions(mOptions, cFilterCont, cQFilterHistoryMax);
        // Always starts in form mode; the stored cItemType option is not read back here. This
        // needs mFltButtons, so it must follow their creation above.
        itemTypeChanged(QFilter.ItemType.form);
        // Case sensitivity defaults to true when the option is unset.
        mQFilter.setCaseSensitive(mOptions.getBool(cCaseSensitive, true));
        mList.setShowLemmas(mOptions.getBool(cShowLemmas));
        mList.setShowTags(mOptions.getBool(cShowTags));
        mList.setShowSelectedOnly(mOptions.getBool(cShowSelOnly));
        // Selected-only goes both to the list display and to the filter, as the cShowSelOnly menu
        // action also does.
        mQFilter.setSelectedOnly(mOptions.getBool(cShowSelOnly));
    }

    /**
     * Row 0 holds the combo (columns 0-2), the filter button (3) and refresh (5, spanning four
     * columns). Row 1 holds the text field (0-2), the Cur button (3), the form/lemma/tag toggles
     * (5-7) and the option menu (8). Only the combo and the text field have weight, so they take
     * all extra width.
     */
    private void layoutComponents() {
        setLayout(new GridBagLayout());
        mFilterButton.setMargin(new Insets(2,2,2,2));
        mRefreshButton.setMargin(new Insets(2,2,2,2));
        mCurItemButton.setMargin(new Insets(0, 2, 0, 2));
        mFltButtons.setMargin(new Insets(0,2,0,2));
        mOptMenu.setMargin(new Insets(0,2,0,2));

        add(mFilterNameCombo             , new GBC(0,0,  3,1).setAnchor(GridBagConstraints.EAST).setFill(GridBagConstraints.HORIZONTAL).setWeight(100,0));
        add(mFilterButton                , new GBC(3,0).setAnchor(GridBagConstraints.WEST));
        add(mRefreshButton               , new GBC(5,0,  4,1).setFill(GridBagConstraints.HORIZONTAL).setAnchor(GridBagConstraints.EAST).setInsets(0,4,0,0));
        add(mItemTextField               , new GBC(0,1,  3,1).setFill(GridBagConstraints.HORIZONTAL).setWeight(100,0));
        add(mCurItemButton               , new GBC(3, 1));
        add(mFltButtons.get(QFilter.ItemType.form) , new GBC(5, 1));
        add(mFltButtons.get(QFilter.ItemType.lemma), new GBC(6, 1));
        add(mFltButtons.get(QFilter.ItemType.tag)  , new GBC(7, 1));
        add(mOptMenu, new GBC(8,1));
    }

    // ==================================================================
    // Actions
    // ==================================================================

    private void createActions() {
      // Has no perform body and starts disabled.
      mActions.put(cFilters, new SAction()
        .setIcon("filter.png")
        .setEnabledX(false));

      // Starts disabled; when performed it refreshes the list.
      mActions.put(cRefreshAct, new SAction("")
        { public void perform() { refresh(); }
        }.setIcon("Refresh16.gif")
        .setEnabledX(false));

      mActions.put(cCurItem, new SAction("Cur", false));

      // Each item-type action goes through itemTypeChanged, which also selects the matching toggle
      // button.
      mActions.put(cItemTypeForm, new SAction("F")
        { public void perform() { itemTypeChanged(QFilter.ItemType.form);   }
        });

      mActions.put(cItemTypeLemma, new SAction("L", false)
        { public void perform() { itemTypeChanged(QFilter.ItemType.lemma);  }
        });

      mActions.put(cItemTypeTag, new SAction("T", false)
        { public void perform() { itemTypeChanged(QFilter.ItemType.tag);    }
        });

      // The menu actions are stored in the same map as the SActions
      mActions.put(cFilterCont, new CheckMenuAction(mOptions, cFilterCont, "Filter continuously")
        { public void perform(boolean aState) {
            // Applies continuous filtering to the text field and stores the choice under
            // cFilterCont.
            mItemTextField.setFilterCont(aState);
            mOptions.set(cFilterCont, aState);
          }
        });

      mActions.put(cCaseSensitive, new CheckMenuAction(mOptions, cCaseSensitive, "Case sensitive filtering")
        { public void perform(boolean aState) {
            System.out.println("Case sensitive " + aState);
            // Changes the shared QFilter, so the list's filtering follows.
            mQFilter.setCaseSensitive(aState);
            mOptions.set(cCaseSensitive, aState);
          }
        });

      mActions.put(cCurLayer, new MenuAction(mOptions, cCurLayer, "Current Layer")
        { @Override public void perform() {
              // The dialog preselects the layer stored under cCurLayer. A null result leaves the
              // current layer unchanged.
              MLayer curLayer = MLayerChooser.showDlg(mNavigator.mKit, "Select the layer to filter by", (MLayer)mOptions.getOther(cCurLayer));
              if (curLayer != null) setLayer(curLayer);
          }
          // Overload that receives the layer directly and applies it without a dialog.
          @Override public void perform(Object aLayer) {
            setLayer((MLayer)aLayer);
          }
        });

      mActions.put(cShowLemmas, new CheckMenuAction(mOptions, cShowLemmas, "Show Lemmas")
        { public void perform(boolean aState) {
            // WList recomputes its forms-only flag and refreshes.
            mList.setShowLemmas(aState);
          }
        });

      mActions.put(cShowTags, new CheckMenuAction(mOptions, cShowTags, "Show Tags")
        { public void perform(boolean aState) {
            mList.setShowTags(aState);
          }
        });

      mActions.put(cShowSelOnly, new CheckMenuAction(mOptions, cShowSelOnly, "Show/Search Selected Only")
        { public void perform(boolean aState) {
            // Selected-only must reach both the list's printer and the QFilter before the refresh
            // reapplies the list.
            mList.setShowSelectedOnly(aState);
            mQFilter.setSelectedOnly(aState);
            refresh();
          }
        });
    }

    // ==================================================================
    // Implementation
    // ==================================================================

    private void refresh() {
        mList.refresh();
    }

    /**
     * Selects the toggle, stores the type, switches the filter and swaps the text field's history.
     * For example, lemma selects the "filterHistory.lemma" history.
     */
    private void itemTypeChanged(QFilter.ItemType aItemType) {
        mFltButtons.get(aItemType).setSelected(true);
        mOptions.setEnum(cItemType, aItemType);
        mQFilter.setItemType(aItemType);
        mItemTextField.getItemHistory().setHistory("filterHistory." + aItemType.name());
    }

    /** Set the layer by which this word list is filtered. */
    void setLayer(MLayer aLayer) {
      // Stores the layer, gives it to the list and the filter, and relabels the menu item with
      // aLayer.getId(), e.g. "Change Current Layer ... (id)". The label step requires a non-null
      // aLayer.
      mOptions.set(cCurLayer, aLayer);
      mList.setLayer(aLayer);
      mQFilter.setLayer(aLayer);
      mActions.get(cCurLayer).putValue(Action.NAME, "Change Current Layer ... (" + aLayer.getId() + ")");
      // Once a layer is set, lemma and tag filtering become available.
      mActions.get(cItemTypeLemma).setEnabled(true);
      mActions.get(cItemTypeTag).setEnabled(true);
    }

    boolean hasLayer() {
      // True once setLayer has given this list's filter a layer. The option is shared by every
      // toolbar and outlives a closed text, so it cannot tell.
      return mQFilter.getLayer() != null;
    }

}
