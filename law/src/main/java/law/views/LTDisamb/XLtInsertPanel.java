package law.views.LTDisamb;

import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import law.data.m.LT;
import law.data.m.MForm;
import law.util.lt.LtInfo;
import law.util.ui.SimpleListModel;

import util.PairC;
import util.col.pred.FilterTextField;
import util.col.pred.PrefixFilter;
import util.ui.list.FilterList;
import util.ui.list.FilterListModel;
import util.ui.list.FilterSelectionList;

/**
 * Form for choosing a lemma and a tag for a word form. The lemma is typed or copied from the form
 * or the current analysis. The tag is picked from a filterable list of the tagset's tags, driven
 * by a text field, or typed freely when the "other tag" box is checked. Choosing a history entry
 * fills the lemma and the tag and switches the tag mode when the history tag is not in the tag
 * list. Arrow and paging keys pressed in the tag field are forwarded to the tag list by a
 * focus-manager dispatcher that is active only while the panel is showing. validateInput requires
 * a non-blank lemma and tag, and retrieveInput records the token, lemma and tag in the shared
 * history.
 */
public class XLtInsertPanel extends javax.swing.JPanel {
   // TODO: this is separate widget--use FilterList directly
   // -- that is tag list + description/comment

    /** Cumulative history. **/
    private final InsertHistory mHistory;
    /**
     * The current analysis; it feeds the Use Lemma and Use Tag buttons.
     */
    private final LT mCurLt;
    /** Current word form. Do not modify!**/
    private final MForm mCurMForm;
    /**
     * Supplies the full tag list and the tag help text.
     */
    private final LtInfo ltInfo;

    /**
     * Typed views of tagList and mAbbrTagText, assigned in connectTagControls.
     */
    private FilterList<String, PrefixFilter<String>> tagListX;
    private FilterTextField tagTextX;

    /** Creates new form. */
    public XLtInsertPanel(MForm aForm, LT aCurLT, InsertHistory aHistory, LtInfo aLtInfo) {
        mCurMForm=aForm;
        mCurLt=aCurLT;
        mHistory=aHistory;
        ltInfo=aLtInfo;
        // initComponents must run before connectTagControls, which casts and wires the components
        // it creates.
        initComponents();
        connectTagControls(aLtInfo);

        // The history list model is built here from the history's list at construction time.
        mHistoryList.setModel(new SimpleListModel<>(mHistory.getLTList()));
        mHistoryList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Each history entry is assumed to be a PairC whose first part is the lemma and
                // whose second part is the tag.
                PairC<String, String> lt = (PairC<String, String>) mHistoryList.getSelectedValue();
                // Null when the selection is cleared; the fields are then left as they are.
                if(lt==null) return;
                mLemmaText.setText(lt.mFirst);

                String tag = lt.mSecond;
                // indexOfInAll searches the full, unfiltered tag list, so a tag that the current
                // filter hides still counts as a list tag. A tag that is absent from the tagset
                // entirely is treated as direct input.
                boolean wasDirect = tagListX.getModel().indexOfInAll(tag)==-1;

                // switch the tag input mode to match the history tag
                if(allowDirectTagCheck.isSelected()!=wasDirect) {
                   // setSelected does not fire action events, so the mode handler is called by
                   // hand to enable and disable the matching fields; it must not use its null
                   // event argument.
                   allowDirectTagCheck.setSelected(wasDirect);
                   allowDirectTagCheckActionPerformed(null);
                }

                if(wasDirect) directTagText.setText(tag);
                else mAbbrTagText.setText(lt.mSecond);
            }
        });
    }
    private void connectTagControls(LtInfo aLtInfo) {
      // Raw casts; they hold because initComponents creates these components as a
      // FilterSelectionList and a FilterTextField.
      tagListX = (FilterList) tagList; // TODO: avoid the cast
      tagTextX = (FilterTextField)mAbbrTagText; // TODO: avoid the cast

      // The same filter object is given to both the text field and the list model, which ties what
      // is typed to which tags the list shows.
      PrefixFilter<String> filter = new PrefixFilter<>();
      tagTextX.setFilter(filter);
      tagTextX.setFilterCont(true);

      // The tags are copied into a new list in the order the tag info yields them.
      FilterListModel<String, PrefixFilter<String>> model = new FilterListModel<>(new ArrayList<>(aLtInfo.getTagInfo().getTags()));
      model.setFilter(filter);
      tagListX.setModel(model,true);
      // The first tag starts as current, so list mode yields a tag before anything is typed,
      // unless the tagset is empty.
      tagListX.setSelectedIndex(0);

      // propagate keys from text field to tag list

      KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();

      // Final locals that fix the two components for the dispatcher below.
      final FilterTextField tagTextFinal = tagTextX; final JList tagListFinal = tagListX;
      final KeyEventDispatcher dispatcher = new KeyEventDispatcher() {
         @Override
         public boolean dispatchKeyEvent(KeyEvent e) {
            // The dispatcher sees key events for the whole application, so it acts only on events
            // whose source is the tag text field.
            if(e.getSource()==tagTextFinal) {
               int keyCode=e.getKeyCode();
               if(keyCode==KeyEvent.VK_DOWN || keyCode==KeyEvent.VK_UP ||
                  keyCode==KeyEvent.VK_HOME || keyCode==KeyEvent.VK_END || keyCode==KeyEvent.VK_PAGE_DOWN || keyCode==KeyEvent.VK_PAGE_UP) {
                  // Navigation keys are sent to the tag list, and returning true stops the text
                  // field from also handling them, for example moving the caret on Home or End.
                  manager.redispatchEvent(tagListFinal, e);
                  return true;
               }
            }
            // All other keys go through normal dispatch.
            return false;
         }
      };
      // Registered at once, and from then on kept in step with visibility by the listener below.
      manager.addKeyEventDispatcher(dispatcher);
      // It is taken out while the panel is not showing, so a closed dialog does not stay in it.
      addHierarchyListener(new HierarchyListener() {
         public void hierarchyChanged(HierarchyEvent e) {
            // Only changes to the showing state matter here; other hierarchy events are ignored.
            if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) == 0) return;
            // Removing first and re-adding only while showing means a repeated showing event never
            // registers the dispatcher twice, and a hidden panel has none. Removing a dispatcher
            // that is not registered does nothing.
            manager.removeKeyEventDispatcher(dispatcher);
            if (isShowing()) manager.addKeyEventDispatcher(dispatcher);
         }
      });
   }
   protected void retrieveInput() {
		// Records the form's token with the chosen lemma and tag; the comment is not added to the
		// history.
		mHistory.add(mCurMForm.getToken(), getLemma(), getTag());
   }
   protected boolean validateInput() {
        // The lemma is trimmed, so a lemma made only of spaces fails here.
        if(getLemma().length()==0) {
            JOptionPane.showMessageDialog(this, "Error - lemma cannot be empty", "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // This check catches list mode with no current tag, and an empty or blank direct tag.
        if(getTag()==null || getTag().trim().length()==0) {
            JOptionPane.showMessageDialog(this, "Error - tag cannot be empty", "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
   }
    public String getLemma() { return mLemmaText.getText().trim(); }
    public String getTag() {
      // Direct mode returns the raw text without trimming, so " NN " is returned as typed. List
      // mode returns the list's current item, which is null when no tag is current, for example
      // when the filter matches nothing.
      return allowDirectTagCheck.isSelected()?directTagText.getText():tagListX.getCurItem();
    }
    /**
     * Trimmed like the lemma; an empty comment is allowed.
     */
    public String getComment() { return mCommentText.getText().trim(); }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() { // TODO: make smaller
        // Creates all child components, wires their handlers and builds the layout; the fields it
        // assigns are declared at the end of the class.
        mUseFormButton = new javax.swing.JButton();
        mUseLemmaButton = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        mLemmaText = new javax.swing.JTextField();
        mUseTagButton = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        // Created as a FilterTextField so that the cast in connectTagControls succeeds.
        mAbbrTagText = new FilterTextField();
        jLabel4 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        mHistoryList = new JList<>();
        mModelText = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        mCommentText = new javax.swing.JTextField();
        jScrollPane2 = new javax.swing.JScrollPane();
        // Created as a FilterSelectionList so that it can be used as a FilterList in
        // connectTagControls.
        tagList = new FilterSelectionList();
        jSeparator1 = new javax.swing.JSeparator();
        jScrollPane3 = new javax.swing.JScrollPane();
        tagHelp = new javax.swing.JTextArea();
        allowDirectTagCheck = new javax.swing.JCheckBox();
        directTagText = new javax.swing.JTextField();
        jSeparator2 = new javax.swing.JSeparator();

        // The background color comes from the look-and-feel defaults.
        setBackground(javax.swing.UIManager.getDefaults().getColor("ToolBar.light"));

        mUseFormButton.setMnemonic('F');
        mUseFormButton.setText("Use Form");
        mUseFormButton.setToolTipText("Copy the current word to the lemma field");
        mUseFormButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                useFormButtonPressed(evt);
            }
        });

        mUseLemmaButton.setMnemonic('M');
        mUseLemmaButton.setText("Use Lemma");
        mUseLemmaButton.setToolTipText("Copy the current lemma to the lemma field");
        mUseLemmaButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                useLemmaButtonPressed(evt);
            }
        });

        jLabel1.setDisplayedMnemonic('L');
        jLabel1.setText("Lemma:");

        // Alt+L moves focus into the lemma field.
        mLemmaText.setFocusAccelerator('l');

        mUseTagButton.setMnemonic('a');
        mUseTagButton.setText("Use Tag");
        mUseTagButton.setToolTipText("Copy the current tag to the lemma field");
        mUseTagButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                useTagButtonPressed(evt);
            }
        });

        jLabel3.setDisplayedMnemonic('T');
        jLabel3.setText("Tag:");

        mAbbrTagText.setToolTipText("Enter tag (without dashes, except the final dash)");

        // Alt+T moves focus into the tag filter field.
        mAbbrTagText.setFocusAccelerator('t');

        jLabel4.setDisplayedMnemonic('H');
        jLabel4.setText("History:");

        jScrollPane1.setViewportView(mHistoryList);

        jLabel5.setDisplayedMnemonic('c');
        jLabel5.setText("Comment:");

        mCommentText.setFocusAccelerator('c');
        mCommentText.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mCommentTextActionPerformed(evt);
            }
        });

        // Single selection, so the list has at most one current tag to return.
        tagList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tagList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                tagListValueChanged(evt);
            }
        });
        jScrollPane2.setViewportView(tagList);

        // A read-only, word-wrapped area that tagListValueChanged fills with help for the selected
        // tag.
        tagHelp.setBackground(java.awt.SystemColor.activeCaptionBorder);
        tagHelp.setColumns(20);
        tagHelp.setEditable(false);
        tagHelp.setLineWrap(true);
        tagHelp.setRows(5);
        tagHelp.setWrapStyleWord(true);
        jScrollPane3.setViewportView(tagHelp);

        allowDirectTagCheck.setMnemonic('o');
        allowDirectTagCheck.setText("Enter other tag:");
        allowDirectTagCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                allowDirectTagCheckActionPerformed(evt);
            }
        });

        // Starts disabled to match the unchecked "other tag" box;
        // allowDirectTagCheckActionPerformed toggles it.
        directTagText.setEnabled(false);
        directTagText.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                directTagTextActionPerformed(evt);
            }
        });

        // Horizontal layout: a left column holds the buttons, the lemma row, the tag controls and
        // the comment row, and a right column holds the history label and list.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(mUseTagButton)
                        .addGap(31, 31, 31)
                        .addComponent(mModelText, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 479, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 479, Short.MAX_VALUE)
                            .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                .addComponent(jLabel1)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(mLemmaText, GroupLayout.DEFAULT_SIZE, 438, Short.MAX_VALUE))
                            .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                .addComponent(mUseFormButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(mUseLemmaButton))
                            .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                .addComponent(jLabel3)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 453, Short.MAX_VALUE)
                                    .addComponent(mAbbrTagText, GroupLayout.DEFAULT_SIZE, 453, Short.MAX_VALUE)
                                    .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 453, Short.MAX_VALUE)
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(allowDirectTagCheck, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(directTagText, GroupLayout.DEFAULT_SIZE, 326, Short.MAX_VALUE))))
                            )
                        .addGap(24, 24, 24))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(mCommentText, GroupLayout.DEFAULT_SIZE, 416, Short.MAX_VALUE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 181, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE))
                .addContainerGap())
        );

        // The three copy buttons are kept the same width.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new Component[] {mUseFormButton, mUseLemmaButton, mUseTagButton});

        // Vertical layout: the history list on the right stretches down the whole height of the
        // left column's stack.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(mUseFormButton)
                    .addComponent(jLabel4)
                    .addComponent(mUseLemmaButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel1)
                            .addComponent(mLemmaText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(11, 11, 11)
                                .addComponent(mModelText))
                            .addGroup(layout.createSequentialGroup()
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(mUseTagButton)))
                        .addGap(11, 11, 11)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel3)
                            .addComponent(mAbbrTagText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 370, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 36, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(allowDirectTagCheck)
                            .addComponent(directTagText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 4, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel5)
                            .addComponent(mCommentText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 652, Short.MAX_VALUE))
                .addContainerGap())
        );
    }

    private void useTagButtonPressed(java.awt.event.ActionEvent evt) {
        // Puts the current analysis's tag into the tag filter field, which is the list-mode input.
        mAbbrTagText.setText(mCurLt.getTag());
    }

    private void useFormButtonPressed(java.awt.event.ActionEvent evt) {
        // Copies the form's token, as it appears in the text, into the lemma field.
        mLemmaText.setText(mCurMForm.getToken());
    }

    private void useLemmaButtonPressed(java.awt.event.ActionEvent evt) {
        // Copies the current analysis's lemma into the lemma field.
        mLemmaText.setText(mCurLt.getLemma());
    }

    private void mCommentTextActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    private void allowDirectTagCheckActionPerformed(java.awt.event.ActionEvent evt) {
      // Exactly one of the two tag inputs is enabled at a time: the direct text field, or the
      // filter field, the list and the help area together.
      boolean direct = allowDirectTagCheck.isSelected();
      directTagText.setEnabled(direct); mAbbrTagText.setEnabled(!direct); tagList.setEnabled(!direct); tagHelp.setEnabled(!direct);
    }

    private void directTagTextActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    private void tagListValueChanged(javax.swing.event.ListSelectionEvent evt) {
        // Null when the list has no current item, and the help area is then cleared.
        String curTag = tagListX.getCurItem();
        if(curTag==null) tagHelp.setText(null);
        else {
            // TODO: ... there is no way to get formatting, nor code page int this tagHelp
            tagHelp.setText(ltInfo.getTagHelper().help(curTag));
        }
    }
    private javax.swing.JCheckBox allowDirectTagCheck;
    private javax.swing.JTextField directTagText;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JTextField mAbbrTagText;
    private javax.swing.JTextField mCommentText;
    /**
     * Raw list whose entries are the history's lemma and tag pairs.
     */
    private javax.swing.JList mHistoryList;
    private javax.swing.JTextField mLemmaText;
    private javax.swing.JLabel mModelText;
    private javax.swing.JButton mUseFormButton;
    private javax.swing.JButton mUseLemmaButton;
    private javax.swing.JButton mUseTagButton;
    private javax.swing.JTextArea tagHelp;
    /**
     * Declared as a plain JList but holds the FilterSelectionList; tagListX is its typed view.
     */
    private javax.swing.JList tagList;
}
