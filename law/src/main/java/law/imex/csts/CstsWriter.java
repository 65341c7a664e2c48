package law.imex.csts;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import law.G;
import law.Kit;
import law.data.Element;
import law.data.Layer;
import law.data.MergedForm;
import law.data.StringElement;
import law.data.Writer;
import law.data.m.FormChange;
import law.data.m.LT;
import law.data.m.MForm;
import law.data.m.MLayer;
import law.data.m.Sentence;
import law.data.w.Doc;
import law.data.w.DocMeta;
import law.data.w.Para;
import law.data.w.WForm;
import law.data.w.WLayer;
import law.ui.LawFileChooser;
import law.ui.MLayerChooser;

import pdt.PdtSTag;

import util.io.IO;
import util.io.XFile;

/**
 * Class that saves an m-layer with its w-layer to the csts (PDT 1.0) format. The analyses are
 * written as MMl/MMt tags, unselected ones with das="-".
 */
public class CstsWriter extends Writer {

	@Override
	public void saveImp(Kit aKit) throws IOException {
		// choose the morph layer to save
		MLayer mlayer = MLayerChooser.showDlg(aKit, "Choose layer to save", aKit.getPrimaryLayer());
		if (mlayer == null) return;

		// export file name choosing
		XFile file = LawFileChooser.export(aKit, G.cCsts);
		if (file == null) return;

		saveLayer(mlayer, file);
	}

	/**
	 * Walks the w-layer's documents and paragraphs; each w-form is followed by the inserted forms
	 * that come after it in the merged forms.
	 */
	@Override
	public void saveLayer(Layer aLayer, XFile aFile) throws IOException {
		mLayer = (MLayer) aLayer;
		mSentence = null;
		WLayer wlayer = mLayer.getWLayer();
		List<MergedForm> forms = mLayer.getParent().getForms();
		int i = 0;

		try {
			mW = IO.openPrintWriter(aFile);
			mW.print(wlayer.getLang() == null ? "<csts>\n" : "<csts lang=\"" + wlayer.getLang() + "\">\n");
			for (Doc doc : wlayer.getChildren()) {
				mW.print(new PdtSTag("doc", null).setId(doc.getId().getIdStr()) + "\n");
				DocMeta meta = doc.getDocMeta();
				if (meta != null && "csts".equals(meta.getOtherMetaOrig()))
					mW.print("<a>" + meta.getOtherMeta() + "</a>\n");
				for (Para para : doc.getChildren()) {
					mW.print("<p>\n");
					List<Element> els = para.getChildren();
					for (int j = 0; j < els.size(); j++) {
						if (!(els.get(j) instanceof WForm)) continue;
						WForm wform = (WForm) els.get(j);
						// Inserted forms before the first w-form have no w-form to follow in csts.
						while (forms.get(i) != wform.getMergedForm()) i++;
						i++;
						// A line's unprocessed tags follow its form in the paragraph.
						String rest = j + 1 < els.size() && els.get(j + 1) instanceof StringElement
						    ? ((StringElement) els.get(j + 1)).getString() : "";
						writeForm(wform.getToken(), wform.getMergedForm().getMForm(mLayer), rest);
						for (; i < forms.size() && forms.get(i).isInserted(); i++)
							writeForm(null, forms.get(i).getMForm(mLayer), "");
						// After the inserted forms, whose <w ins> gives the w-form a space after
						if (!wform.hasSpaceAfter())
							mW.print("<D>\n");
					}
				}
				mW.print("</doc>\n");
			}
			mW.print("</csts>\n");
		} finally {
			if (mW != null) mW.close();
		}
	}

	/**
	 * Writes the lines of one form: a <w> line with the original token where the m-form changes it,
	 * then the form line with the analyses and aRest. A null aWToken is an inserted form.
	 */
	private void writeForm(String aWToken, MForm aMForm, String aRest) {
		if (aWToken == null && aMForm == null) return;
		if (aMForm != null && aMForm.getParent().getParent() != mSentence) {
			mSentence = aMForm.getParent().getParent();
			mW.print("<s>\n");
		}

		FormChange change = aMForm == null ? FormChange.none : aMForm.getFormChange();
		String token = aWToken;
		if (aWToken == null || change.spell() || change.numNormalization()) {
			String kind = aWToken == null ? "ins" : change.spell() ? "spell" : "num.orig";
			mW.print("<w " + kind + ">" + (aWToken == null ? "" : aWToken) + "\n");
			token = aMForm.getToken();
		}

		mW.print((token.codePoints().anyMatch(Character::isLetterOrDigit) ? "<f>" : "<d>") + token);
		if (aMForm != null)
			for (LT lt : aMForm.getParent().col()) {
				// FHandler gives "?" to a t tag without src
				PdtSTag lTag = new PdtSTag("MMl", "?".equals(lt.getSrc()) ? "" : lt.getSrc());
				mW.print(lTag + lt.getLemma());
				mW.print(lTag.toTTag().setSelected(lt.isSelected()) + lt.getTag());
			}
		mW.print(aRest + "\n");
	}

	private MLayer mLayer;
	private PrintWriter mW;
	/** The sentence of the form written last */
	private Sentence mSentence;
}
