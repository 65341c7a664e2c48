package law.views;

/**
 * A layer view with commands to move between its lemma and tag editors.
 */

public interface DaPanel extends MLayerView {


  void cmdGoToLemmas();
  void cmdGoToTags();
  void cmdGoThere();
  void cmdGoBack();
  void cmdGoAuto();

}
