// Stand-in for the Tapjoy SDK (not served by any registry here): only the members this project calls.
package com.tapjoy;

// Only a parameter type of TJPlacementListener here; this stand-in never makes purchase or reward requests.
public interface TJActionRequest {
}
