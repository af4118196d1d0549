package com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations.data

/**
 * The implementation registered under the "default_service_key_mock" key. It holds no data of its
 * own: it asks the same server as OperationsPopupsApi, so a run points the server's address at the
 * stand-in that supplies the popups.
 */
class OperationsPopupsApiMock : OperationsPopupsApi()
