/*
 * Shows the lemma/tag analyses (LT items) of one token set as a check list over a filtering model,
 * and routes every check or select action to the MLayer instead of the list's own selection.
 * setLts swaps in a fresh model and makes row 0 current. selectionChanged and updateContent
 * repaint rows after model events while keeping the current row. Rows are drawn as "lemma : tag"
 * or the tag alone, followed by tag help when the helper is an LtHelper and by any comment.
 * setLayer must be called before any of the select handlers run, because they use mLayer without a
 * null check.
 */
package law.views.LTDisamb;

import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.JList;
import javax.swing.ToolTipManager;

import law.data.event.SelectEvent;
import law.data.event.SsChangeEvent;
import law.data.m.LT;
import law.data.m.LTs;
import law.data.m.MLayer;
import law.util.lt.ItemHelper;
import law.util.lt.LtHelper;

import util.col.pred.Filter;
import util.ui.MultilineTooltip;
import util.ui.list.CheckList;
import util.ui.list.FilterListModel;
import util.ui.list.FocusCellRenderer;

/**
    L/t list of tokens.
**/

public class TList extends CheckList<LT, Filter<LT>> {
   // Subjects
      protected MLayer          mLayer;
   // Children
      protected LTDisambPanel   mDaPanel;

   // State
      protected ItemHelper mItemHelper;

   public TList() {
      // The list starts on an empty model until setLts supplies analyses.
      super(new TModel());
   }
   public void init(LTDisambPanel aDaPanel) {
      mDaPanel = aDaPanel;
      // By default the lemma is shown alongside the tag.
      hideLemmas(false);

      notifyMe(true);
   }
   public void setLayer(MLayer aLayer) {
      mLayer = aLayer;
   }
   public void setLts(LTs aLts) {
      // A null set becomes an empty model, so getModel never returns null and the handlers see
      // zero rows.
      setModel(aLts==null ? new TModel() : new TModel(aLts));
      // The first analysis is current, as the walk and Insert expect (none for an empty list).
      setCur(0);
   }
   public void hideLemmas(boolean aHideLemmas) {
      // The renderer is replaced rather than reconfigured, so this can be called again to switch
      // between showing and hiding lemmas.
      setCellRenderer(aHideLemmas?new TRenderer():new LTRenderer());
      addChecks();
   }

   public void setHelper(ItemHelper aHelper) { mItemHelper=aHelper;
      ToolTipManager.sharedInstance().registerComponent(this);
   }

   public TModel getModel() { return (TModel)super.getModel(); }

// Handlers
   protected void selectOnlyCur() {
      LT lt=getCurItem();
      // Does nothing when no row is current, for example on an empty list.
      if(lt!=null) mLayer.selectOnly(lt);
   }
   protected void selectAll() {
      // Only items that pass the current filter are selected; rows hidden by the filter keep their
      // selection state.
      List<LT> lts = getModel().getFilteredItems();
      mLayer.select(lts, true);
   }
   protected void deselectAll() {
      List<LT> lts = getModel().getFilteredItems();
      mLayer.select(lts, false);
   }

   public void cmdHelp() { super.showToolTip();
   }

   /* Uses a multi-line tooltip for the help text. */

   @Override
   public MultilineTooltip createToolTip() {
      return new MultilineTooltip(this);
   }

   @Override
   public String getToolTipText(MouseEvent evt) {
      // Returns an empty string when no helper is set or the pointer is not over a row, so no help
      // text is shown there.
      if(mItemHelper==null) return "";

      int idx = locationToIndex(evt.getPoint());
      if(idx==-1) return "";

      return mItemHelper.fullHelp(getModel().getElementAt(idx));
   }
   protected void setCurToolTipText() {
      // The help text is stored as a client property; without a helper a fixed message is used.
      String helpStr = mItemHelper==null ? "No help available" : mItemHelper.fullHelp(getCurItem());
      putClientProperty("ToolTipText", helpStr);
   }

   public boolean isSelected(int aIdx) {
      // The checked state is read from the LT item itself, not from the JList selection model.
      return getModel().getElementAt(aIdx).isSelected();
   }
   public void setSelection(int aIdx, boolean aSelection) {
      // A negative index, such as -1 for "no row", is ignored.
      if(aIdx<0) return;
      LT lt=getModel().getElementAt(aIdx);
      mLayer.select(lt, aSelection);
   }

   // MainController-related
   public void selectionChanged(SelectEvent aE) {
      // The current index is read before the model update, because the update can move or clear
      // it.
      int idx = getCurIdx();
      getModel().updateSelection(aE);
      if(idx!=getCurIdx() && idx!=-1) setSelectedIndex(idx); // keep selection on, unless the item is not there anymore
   }
   public void updateContent(SsChangeEvent aE) {
      // The same restore pattern as selectionChanged, but the model is refreshed in full.
      int idx = getCurIdx();
      getModel().refresh();
      if(idx!=getCurIdx() && idx!=-1) setSelectedIndex(idx); // keep selection on, unless the item is not there anymore
   }

// Inner Classes
   /** Defines Jlist's model for TList. **/
   static class TModel extends FilterListModel<LT, Filter<LT>> {
      TModel() { super(Collections.emptyList()); }
      TModel(LTs aLts) { super(aLts.listView()); }
      public void updateSelection(SelectEvent aE) {
         // A null event, or one that does not name a single element, repaints every row. Otherwise
         // only the row of the affected element is repainted, and nothing happens if that element
         // is filtered out.
         if(aE==null || !aE.getAffectedType().isElement()) fireContentsChanged(this, 0, getSize());
         else {
            int idx = mFilteredItems.indexOf(aE.getAffectedElement());
            if(idx!=-1) fireContentsChanged(this, idx, idx);
         }
      }
   }

   static abstract class BaseRenderer extends FocusCellRenderer {
      protected void setTextEtc(JList aList, Object aValue) {
         // The casts here assume the value is an LT and the list is a TList. For example, lemma
         // "run", tag "VB" and comment "x" with the lemma renderer give "run : VB  <tag help>  //
         // x". The help part appears only when the helper is an LtHelper.
         LT lt = (LT)aValue;

         String fullString = getLtStr(lt);

         // append tag help when the list's helper is an LtHelper
         ItemHelper helper = ((TList)aList).mItemHelper;
         if(helper instanceof LtHelper) fullString+="  "+((LtHelper)helper).getTagHelper().help(lt);

         // The comment suffix is added only for a non-null, non-empty comment.
         if(lt.getComment()!=null && !lt.getComment().isEmpty()) fullString+=  "  // "+lt.getComment();
         setText(fullString);
      }
      protected abstract String getLtStr(LT aLt);
   }

   static class LTRenderer extends BaseRenderer {
      @Override protected String getLtStr(LT aLt) {
         return aLt.getLemma()+" : "+aLt.getTag();
      }
   }

   static class TRenderer extends BaseRenderer {
      @Override protected String getLtStr(LT aLt) {
         return aLt.getTag();
      }
   }
}
