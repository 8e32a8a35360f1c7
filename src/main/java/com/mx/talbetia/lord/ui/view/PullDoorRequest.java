/*
 * Gson TypeToken that captures HashMap<String, Object> for deserializing JSON into a map, and also
 * keeps a PullDoorView reference.
 */
package com.mx.talbetia.lord.ui.view;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

class PullDoorRequest extends TypeToken<HashMap<String, Object>> {
  final PullDoorView pullDoorView;

  PullDoorRequest(PullDoorView pullDoorView) {
    this.pullDoorView = pullDoorView;
  }
}
