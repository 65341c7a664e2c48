/*
 * Callbacks an MLayer sends after whole-layer, selection, ambiguity or group-content changes;
 * MLayer registers each under both listener keys.
 */
package law.data.m;

import law.data.event.AmbiEvent;
import law.data.event.LayerListener;
import law.data.event.SelectEvent;
import law.data.event.SsChangeEvent;

public
interface MLayerListener extends LayerListener
{
	public void
	fullUpdate();
	
	public void
	selectUpdate(SelectEvent aE);

	public void
	ambiUpdate(AmbiEvent aE);
	
	public void
	ssChangeUpdate(SsChangeEvent aE);
}

//eof
