package gr.vellaro.tadeubostfdehwsaparmgerty;

public final class BuildConfig {
  /** Whether the project has been built in debug mode. */
  public static final boolean DEBUG = true;
}
