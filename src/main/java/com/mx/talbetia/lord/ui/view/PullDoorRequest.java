package com.mx.talbetia.lord.ui.view;

import java.util.HashMap;

import task.BaseAsyncTask;

/**
 * Background task tied to the PullDoorView that owns it.
 */
class PullDoorRequest extends BaseAsyncTask<HashMap<String, Object>> {
  final PullDoorView pullDoorView;

  PullDoorRequest(PullDoorView pullDoorView) {
    this.pullDoorView = pullDoorView;
  }
}
