package law.data.m;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import law.data.Form;
import law.data.w.WForm;

import util.col.Cols;
import util.err.Err;

/**
 * A token considered in morphological disambiguation.
 */
public class MForm extends Form<LTs> {

  /**
   * The type of correction applied to the form.  
   */
  private FormChange mFormChange;
  
  /**
   * Ids of the w-layer forms this form is based on.
   */
  private final List<String> mWFormIds;
  
  /**
   * The w-layer forms this form is based on.
   */
  private List<WForm> mWForms;

  public MForm(String aToken, String aFormChange, List<String> aWFormIds) {
    // A null string means none; any other string must match a FormChange name exactly, or valueOf
    // throws IllegalArgumentException.
    this(aToken, aFormChange == null ? FormChange.none : FormChange.valueOf(aFormChange), aWFormIds);
  }
  
  public MForm(String aToken, String aFormChange, String aWFormId) {
    // Arrays.asList gives a fixed-size list that holds the single id.
    this(aToken, aFormChange, Arrays.asList(aWFormId));
  }
  
  public MForm(String aToken, FormChange aFormChange, List<String> aWFormIds) {
    super(aToken);
    mFormChange = aFormChange;
    mWFormIds = aWFormIds;
    // Starts empty and is filled by addForm, with initial capacity set to the number of ids.
    mWForms = new ArrayList<>(aWFormIds.size());
  }
  
  public MForm(String aToken, FormChange aFormChange, String aWFormId) {
    this(aToken, aFormChange, Arrays.asList(aWFormId));
  }
  
  public List<WForm> getWForms() {
    return mWForms;
  }

  public List<String> getWFormIds() {
    return mWFormIds;
  }
  
  @Override
  public String getToken() {
    // A null token is allowed only with exactly one w-form, whose token is used instead.
    Err.iAssert(mToken != null || mWForms.size() == 1, "mToken %s mWForms.size() %d (%s)", mToken, mWForms.size(), mWForms);
    return mToken == null ?  mWForms.get(0).getToken() : mToken;
  }

  public FormChange getFormChange() {
    return mFormChange;
  }

  public MForm duplicate() {
    // The copy shares the id list; its w-forms are added by Data.connect when its layer is added.
    return new MForm(mToken, mFormChange, mWFormIds);
  }

  public void addForm(WForm aForm) {
    mWForms.add(aForm);
  }

  public MLayer getLayer() {
    return mParent.getLayer();
  }
  
  @Override
  public String toString() {
    return super.toString() + ", w ids=" + Cols.toString(mWFormIds);
  }
}
