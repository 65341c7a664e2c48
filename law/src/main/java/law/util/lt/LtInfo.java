/*
 * Builds the tagset specification and the tag, lemma and combined helpers from the options, each
 * loaded from its own file through Loader. The ts.nonpos option chooses atomic or positional
 * classes for both the spec and the tag helper. The positional helper needs the tag length, so the
 * spec must be loaded before the helper is created. Every getter returns null until load has run.
 */
package law.util.lt;

import law.util.io.Loader;
import law.util.ts.TagHelper;
import law.util.ts.TagSpec;
import law.util.ts.atomic.AtomicTagHelper;
import law.util.ts.atomic.AtomicTagSpec;
import law.util.ts.pos.PosTagHelper;
import law.util.ts.pos.PosTagSpec;
import law.views.LTDisamb.LemmaHelper;

import util.opt.Options;

/**
 *  Contains the tag and lemma specifications and helpers.
 * */
public class LtInfo {
	
	private LemmaInfo lemmaInfo;


	private TagSpec tagInfo;

	private TagHelper tagHelper;

	private LemmaHelper lemmaHelper;

	private LtHelper ltHelper;


	public LtHelper getLtHelper(){return ltHelper;}
	public LemmaHelper getLemmaHelper(){return lemmaHelper;}
	public LemmaInfo getLemmaInfo(){return lemmaInfo;}

	public TagHelper getTagHelper(){return tagHelper;}
	public TagSpec getTagInfo(){return tagInfo;}

	public void load(Options aOptions){
		// true means a non-positional (atomic) tagset
		boolean nonPosTs = aOptions.getBool("ts.nonpos");
		tagInfo = nonPosTs ? new AtomicTagSpec() : new PosTagSpec();
		// Each options subtree must hold a "file" entry for Loader; the empty name gives error
		// messages no prefix.
		Loader.load( tagInfo, aOptions.getSubtree("ts.spec"), "" );

		
		// Taginfo's help
		tagHelper = nonPosTs ? new AtomicTagHelper() : new PosTagHelper(((PosTagSpec)tagInfo).getTagLen());
		Loader.load( tagHelper, aOptions.getSubtree("ts.help"), "" );
		
		// Attaches the helper so that the spec's getTagHelper returns it.
		tagInfo.setTagHelper(tagHelper);

		// LemmaHelper
		lemmaHelper = new LemmaHelper();
		Loader.load( lemmaHelper, aOptions.getSubtree("lemma.help"), "" );
		if (lemmaHelper != null &&  tagHelper != null)
		ltHelper= new LtHelper(lemmaHelper, tagHelper);
		
		//////////////////////lemma info//////////////
		lemmaInfo = new LemmaInfo();
		lemmaInfo.setLemmaHelper(lemmaHelper);
		
		
	}
	
}
