// Stand-in for the Baidu walk-navigation SDK's route plan errors: a plan without start/end locations.
package com.baidu.mapapi.walknavi.model;

public enum WalkRoutePlanError {
    PARAMETER_ERROR
}
