// Stand-in for AutoConfig's ConfigEntry annotations (stubs/): how a field shows on a config screen.
package me.shedaniel.autoconfig.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface ConfigEntry {

    interface Gui {

        /**
         * The field has a tooltip, under the option's key with ".@Tooltip" added.
         */
        @Retention(RetentionPolicy.RUNTIME)
        @Target(ElementType.FIELD)
        @interface Tooltip {
        }
    }
}
