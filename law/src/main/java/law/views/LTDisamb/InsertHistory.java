package law.views.LTDisamb;

import java.util.ArrayList;
import java.util.List;

import util.PairC;

/**
 * Cumulative history of the lemma-tag pairs accepted in the Insert and Edit dialogs of one DA
 * panel while the program runs. The most recent pair comes first, and each pair appears once.
 */
public class InsertHistory {

  /** Pairs of lemma (mFirst) and tag (mSecond), most recent first. */
  private final List<PairC<String, String>> mLTs = new ArrayList<PairC<String, String>>();

  /**
   * Puts the pair at the head of the history, dropping an earlier equal pair. The form's token is
   * not recorded: the history offers every pair for every form.
   */
  public void add(String aFormToken, String aLemma, String aTag) {
    PairC<String, String> lt = new PairC<String, String>(aLemma, aTag);
    // Pairs are equal when lemma and tag are.
    mLTs.remove(lt);
    mLTs.add(0, lt);
  }

  /** The whole history, most recent first; the list is live. */
  public List<PairC<String, String>> getLTList() {
    return mLTs;
  }
}
