/* Stand-in for ButterKnife's runtime (not served): runs the generated X_ViewBinding classes of the sources. */
package butterknife;

public interface Unbinder {
    void unbind();

    Unbinder EMPTY = new Unbinder() {
        @Override
        public void unbind() {
        }
    };
}
