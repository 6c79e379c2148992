// Stand-in for PermissionsDispatcher 3.x's @RuntimePermissions: marks a class whose
// *PermissionsDispatcher companion routes its permission requests.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
