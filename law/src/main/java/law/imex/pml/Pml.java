package law.imex.pml;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Namespace;

/**
 * The PML namespace, and the prefixing of ids that refer into another layer's file: "w#w-d1p1w1"
 * names the id "w-d1p1w1" in the file of the reference with the id "w".
 */
class Pml {

	/** The PML data namespace, the default namespace of every element of a PML file. */
	static final Namespace n = Namespace.getNamespace("http://ufal.mff.cuni.cz/pdt/pml/");
	
	
	/** Strips the reference prefix, up to and including '#', from each id. */
	static List<String> localizeIds(List<String> aIds) {
		List<String> ids = new ArrayList<>(aIds.size());
		for(String id : aIds)
			ids.add(id.substring(id.indexOf('#') + 1));
		return ids;
	}
	
	/** Prefixes each id with aRefId and '#'. */
	static List<String> globalizeIds(List<String> aIds, String aRefId) {
		List<String> ids = new ArrayList<>(aIds.size());
		for(String id : aIds)
			ids.add(aRefId + '#' + id);
		return ids;
	}
}
