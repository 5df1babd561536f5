package weldetec.googlemobilead;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
