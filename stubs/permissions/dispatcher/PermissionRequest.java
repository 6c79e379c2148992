// Stand-in for PermissionsDispatcher 3.x's PermissionRequest: handed to a rationale method,
// which goes on with the request (proceed) or drops it (cancel).
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
