/*
 * Immutable holder for one slot value character with its help, full help and help2 texts.
 */
package law.util.ts.pos;

public class ValueInfo {

	private final char value;
	private final String help;
	private final String fullHelp;
	private final String help2;

	
	public ValueInfo(char aVal, String aHelp, String aFullHelp, String aHelp2) {
		value = aVal;
		help = aHelp;
		fullHelp = aFullHelp;
		help2 = aHelp2;
	}
	
	public String getFullHelp() {
		return fullHelp;
	}
	public String getHelp() {
		return help;
	}
	public String getHelp2() {
		return help2;
	}
	public char getValue() {
		return value;
	}
	
	@Override
	public String toString() {
		// Shows only the value character and leaves the texts out.
		return "" + value + " { <helps> }";
	}
}
