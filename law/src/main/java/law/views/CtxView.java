package law.views;

/**
 * A view showing the context of the current form.
 */
public interface CtxView extends LawView {}
