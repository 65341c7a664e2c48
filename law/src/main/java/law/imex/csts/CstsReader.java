package law.imex.csts;

import java.io.IOException;

import law.data.Reader;
import law.data.m.MLayer;
import law.data.w.Doc;
import law.data.w.DocMeta;
import law.data.w.WLayer;

import pdt.PdtSTag;
import pdt.PdtTokenizer;

import util.io.XFile;

/**
 * Class for importing LAW layers from a csts (PDT 1.0) file: the w-layer and one m-layer for each
 * layer of lemma/tag tags the file carries.
 */
public class CstsReader extends Reader {

	@Override
	protected void readLayersImp(XFile aFile) throws IOException {
		WLayer wLayer = new WLayer(aFile, "w");
		wLayer.setOrigFormat("csts");
		Ctx ctx = new Ctx(wLayer);
		// All m-layers must exist before the first <s>, which gives each of them a sentence.
		findMLayers(aFile, ctx);

		PdtReader r = new PdtReader(aFile);
		try {
			String lang = r.readReqTag("csts").getAttribute("lang");
			wLayer.setLang(lang);
			for (MLayer mLayer : ctx.mLTTags.values())
				mLayer.setLang(lang);

			Handler fHandler = new FHandler(aFile, r, ctx);
			Handler xHandler = new XHandler(aFile, r, ctx);
			// The header and structure lines are read here, all others by the handlers.
			for (r.readReqLine(); !r.startsWithTag("/csts"); r.readReqLine()) {
				if (r.startsWithTag("doc")) {
					ctx.mCurDoc = new Doc(new PdtSTag(r.getLine()).getId());
					wLayer.add(ctx.mCurDoc);
				} else if (r.startsWithTag("a")) {
					r.pushBack();
					ctx.mCurDoc.setDocMeta(new DocMeta("csts", r.readStringBetween("a", "/a")));
				} else if (!r.startsWithTag("/doc"))
					readLine(r, r.startsWithTag('f', 'd') ? fHandler : xHandler);
			}
		} finally {
			r.close();
		}

		addLayers(ctx.mLayers);
	}

	/** Hands the tags and texts of the current line to the handler */
	private static void readLine(PdtReader aR, Handler aHandler) {
		for (PdtTokenizer t = new PdtTokenizer(aR.getLine()); t.next();) {
			if (t.isTag())
				aHandler.tag(t.tag(), aR);
			else
				aHandler.text(t.text(), aR);
		}
		aHandler.endOfLine();
	}

	/**
	 * Makes an m-layer for each layer of l tags in the form lines: one for each src of MDl, one
	 * for any src of the other cores.
	 */
	private static void findMLayers(XFile aFile, Ctx aCtx) throws IOException {
		PdtReader r = new PdtReader(aFile);
		try {
			while (r.readLine() != null) {
				if (!r.startsWithTag('f', 'd'))
					continue;
				for (PdtTokenizer t = new PdtTokenizer(r.getLine()); t.next();) {
					if (!t.isTag())
						continue;
					PdtSTag tag = t.tag();
					if (!tag.isLTag() || aCtx.getLayer(tag) != null)
						continue;
					String core = tag.getCore();
					String src = tag.getSrc();
					boolean bySrc = core.equals("MDl");
					MLayer mLayer = new MLayer(aFile, bySrc && !src.isEmpty() ? core + "-" + src : core);
					mLayer.addReference("w", "wdata", null);
					aCtx.mLTTags.put(bySrc ? LTTags.theseSrc(core, src) : LTTags.anySrc(core), mLayer);
					aCtx.mLayers.add(mLayer);
				}
			}
		} finally {
			r.close();
		}
	}
}
