package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Formats event names, parameter names, experiment names and bundles for debug logging.
 * Known names are shown together with their readable tag when debug logging is enabled.
 */
public final class TaggedLogger extends ComponentBase {
  public static final AtomicReference<String[]> eventTags = new AtomicReference<>();
  public static final AtomicReference<String[]> paramTags = new AtomicReference<>();
  public static final AtomicReference<String[]> experimentTags = new AtomicReference<>();

  public TaggedLogger(AppComponent appComponent) {
    super(appComponent);
  }

  /**
   * Returns "tag(key)" for a name found in staticKeys, otherwise the name unchanged. With keys
   * {"a"} and tags {"x"}, "a" gives "x(a)" and "b" gives "b". Built strings are cached per index
   * in the array held by dynamicTags.
   */
  public static final String chooseTag(String name, String[] staticKeys, String[] staticTags, AtomicReference<String[]> dynamicTags) {
    Preconditions.checkNotNull(staticKeys);
    Preconditions.checkNotNull(staticTags);
    Preconditions.checkNotNull(dynamicTags);
    // The arrays are parallel: staticTags[i] belongs to staticKeys[i].
    Preconditions.checkArgument(staticKeys.length == staticTags.length);

    for(int i = 0; i < staticKeys.length; ++i) {
      if(StringUtil.equalsSafely(name, staticKeys[i])) {
        // Locking on the reference makes creating the cache array and filling a slot happen once
        // per index, even under concurrent calls. The array is sized from staticTags at first use.
        synchronized(dynamicTags) {
          String[] dynamicTagsInternal = dynamicTags.get();
          if(dynamicTagsInternal == null) {
            dynamicTagsInternal = new String[staticTags.length];
            dynamicTags.set(dynamicTagsInternal);
          }

          String tag = dynamicTagsInternal[i];
          if(tag == null) {
            tag = staticTags[i] + "(" + staticKeys[i] + ")";
            dynamicTagsInternal[i] = tag;
          }

          return tag;
        }
      }
    }

    return name;
  }

  @Override
  public final boolean isDebugEnabled() {
    return false;
  }

  public final boolean shouldLogTags() {
    component.ensureReady();
    // 3 is Log.DEBUG. Tags are added only when component logging is on and the logger's tag is
    // loggable at DEBUG.
    return !component.isLoggingEnabled()?false:Log.isLoggable(component.getLogger().getLogTag(), 3);
  }

  public final String mapEventName(String eventName) {
    if(eventName == null) {
      return null;
    } else {
      return !this.shouldLogTags()?eventName:chooseTag(eventName, EventNames.KEYS, EventNames.TAGS, eventTags);
    }
  }

  public final String mapParamName(String paramName) {
    if(paramName == null) {
      return null;
    } else {
      return !this.shouldLogTags()?paramName:chooseTag(paramName, ParamNames.KEYS, ParamNames.TAGS, paramTags);
    }
  }

  public final String mapExperimentName(String experimentName) {
    if(experimentName == null) {
      return null;
    } else if(!this.shouldLogTags()) {
      return experimentName;
    } else if(experimentName.startsWith("_exp_")) {
      return "experiment_id(" + experimentName + ")";
    } else {
      return chooseTag(experimentName, ExperimentNames.KEYS, ExperimentNames.TAGS, experimentTags);
    }
  }

  public final String bundleToString(Bundle bundle) {
    if(bundle == null) {
      return null;
    } else if(!this.shouldLogTags()) {
      return bundle.toString();
    } else {
      StringBuilder builder = new StringBuilder();
      builder.append("Bundle[{");
      Iterator iterator = bundle.keySet().iterator();

      while(iterator.hasNext()) {
        String paramName = (String)iterator.next();
        // 8 is the length of "Bundle[{", so the separator is added before every entry except the
        // first.
        if(builder.length() != 8) {
          builder.append(", ");
        }

        builder.append(this.mapParamName(paramName)).append("=");
        Object parameterValue = bundle.get(paramName);
        String valueToLog;
        // A nested bundle is wrapped in a one-element array and appears as "[Bundle[{...}]]".
        if(parameterValue instanceof Bundle) {
          valueToLog = this.arrayToString(new Object[]{(Bundle)parameterValue});
        } else if(parameterValue instanceof Object[]) {
          valueToLog = this.arrayToString((Object[])((Object[])parameterValue));
        } else if(parameterValue instanceof ArrayList) {
          valueToLog = this.arrayToString(((ArrayList)parameterValue).toArray());
        } else {
          valueToLog = String.valueOf(parameterValue);
        }

        builder.append(valueToLog);
      }

      builder.append("}]");
      return builder.toString();
    }
  }

  /**
   * A null array yields "[]". Nested bundles are formatted through bundleToString, so parameter
   * names inside them are mapped too.
   */
  public final String arrayToString(Object[] array) {
    if(array == null) {
      return "[]";
    } else {
      StringBuilder builder = new StringBuilder();
      builder.append("[");

      for(int i = 0; i < array.length; ++i) {
        Object dt = array[i];
        String valueString;
        if(dt instanceof Bundle) {
          valueString = this.bundleToString((Bundle)dt);
        } else {
          valueString = String.valueOf(dt);
        }

        if(valueString != null) {
          // 1 is the length of "[", so the separator is added before every element except the
          // first.
          if(builder.length() != 1) {
            builder.append(", ");
          }

          builder.append(valueString);
        }
      }

      builder.append("]");
      return builder.toString();
    }
  }
}
