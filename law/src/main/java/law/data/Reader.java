package law.data;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import law.Kit;

import util.err.Log;
import util.err.MyException;
import util.io.XFile;

public abstract class Reader {
	
	/**
	 * Existing layers are seeded first so isLayerLoaded sees them; the lists are never cleared, so
	 * they build up across calls.
	 */
	public List<? extends Layer> readLayers( XFile aFile, Kit aKit) {
		mKit = aKit;
		mAllLayers.addAll( mKit.getData().getLayers());
		readLayersErrs( aFile);
		// Only layers added during reading; after a failure, whatever was added before it.
		return mNewLayers;
	}
	
	/**
	 * Errors are logged, not rethrown.
	 */
	public void readLayersErrs( XFile aFile) {
		try {
			readLayersImp( aFile);
		}

		catch ( UnsupportedEncodingException e) {
			Log.uErr( e, "The specified encoding %s of the %s file is not supported.\n", aFile.enc().getId(), aFile.file());
		}
		catch ( IOException e) {
			Log.uErr( e, "I/O Error while trying to read the file %s\n", aFile.file());
		}
		catch ( MyException e) {
			Log.uErr( e, "Error while trying to read the file %s\n", aFile.file());
		}
	}
	

	protected abstract void readLayersImp( XFile aFile) throws IOException;
	

	
	public void addLayer( Layer aLayer) {
		// isImporting defaults to true, so every added layer is marked modified unless a subclass
		// overrides it.
		if( isImporting())
			aLayer.setModified( true);
		mNewLayers.add( aLayer);
		mAllLayers.add( aLayer);
	}
	
	public void addLayers( Collection<? extends Layer> aLayers) {
		if( isImporting())
			for( Layer layer : aLayers)
				layer.setModified( true);
		mNewLayers.addAll( aLayers);
		mAllLayers.addAll( aLayers);
	}
	
	
	public boolean isImporting() { return true; }
	
	public boolean isLayerLoaded( XFile aFile) { return getLayer( aFile) != null; }

	/**
	 * The layer read from aFile, among both new and already loaded layers, compared with
	 * XFile.equals; null if none. Layers without a file (e.g. duplicates) never match.
	 */
	public Layer getLayer( XFile aFile) {
		for( Layer layer : mAllLayers)
			if( aFile.equals( layer.getFile()))
				return layer;
		return null;
	}
	
	
	protected final List<Layer> mNewLayers = new ArrayList<>();	// Does not contains already loaded files
	protected final List<Layer> mAllLayers = new ArrayList<>();	// Contains new an loaded files (for matching)
	
	
	protected Kit mKit;
}
