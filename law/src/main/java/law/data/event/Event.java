package law.data.event;

/**
 * Base interface for all events
 */
public interface Event {}
