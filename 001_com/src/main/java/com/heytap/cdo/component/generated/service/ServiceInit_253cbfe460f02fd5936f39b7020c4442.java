/*
 * Populates the static ServiceRegistry in one pass: each call pairs a lookup type and a string key
 * with an implementation class literal and a boolean. Types other than Fragment are each bound
 * under the shared key default_service_key, except BuoyInterface, which gets three keys.
 * android.app.Fragment is bound many times under distinct path-like keys, so a fragment is chosen
 * by its key string. init holds no state and creates no instances; it only feeds ServiceRegistry.
 */
package com.heytap.cdo.component.generated.service;

import android.app.Fragment;

import com.heytap.cdo.component.registry.ServiceRegistry;
import com.nearme.gamecenter.sdk.operation.home.gamegift.repository.GameGiftSource;
import com.nearme.gamecenter.sdk.operation.home.speaker.repository.SpeakerDataSource;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.repository.WelfareDataSource;
import com.nearme.gamecenter.sdk.operation.home.dialog.repository.DialogListDataSource;
import com.nearme.gamecenter.sdk.operation.home.mine.voucher.model.VoucherNoticeApi;
import com.nearme.gamecenter.sdk.operation.home.secondkill.repository.SecondKillDataSource;
import com.nearme.gamecenter.sdk.operation.home.selectedwelfare.repository.WelfareRepository;
import com.nearme.gamecenter.sdk.operation.home.repository.HomeRepositoryInterface;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.repository.TimeLimitedDataSource;
import com.nearme.gamecenter.sdk.operation.vip.repository.AmberActivityRepository;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.repository.SignDailyDataSource;
import com.nearme.game.service.ui.dialog.JumpRemindDialogFragment;
import com.nearme.gamecenter.sdk.framework.interactive.AutoShowInterface;
import com.nearme.gamecenter.sdk.framework.interactive.AutoTaskInterface;
import com.nearme.gamecenter.sdk.framework.interactive.BuoyInterface;
import com.nearme.gamecenter.sdk.framework.interactive.FragManagerInterface;
import com.nearme.gamecenter.sdk.framework.interactive.JsRegistryInterface;
import com.nearme.gamecenter.sdk.framework.interactive.LockShieldInterface;
import com.nearme.gamecenter.sdk.framework.interactive.MarqueInterface;
import com.nearme.gamecenter.sdk.framework.interactive.OperationInterface;
import com.nearme.gamecenter.sdk.framework.interactive.RealNameVerifyInterface;
import com.nearme.gamecenter.sdk.framework.interactive.UpdateAlertDialogInterface;
import com.nearme.gamecenter.sdk.framework.interactive.buoy.IBuoy;
import com.nearme.gamecenter.sdk.framework.interactive.operation.anti_indulgence.IAIndManagerInterface;
import com.nearme.gamecenter.sdk.framework.interactive.operation.anti_indulgence.IVisitorAIndManagerInterface;
import com.nearme.gamecenter.sdk.framework.interactive.realname.IRealNameChannelInterface;
import com.nearme.gamecenter.sdk.operation.OperationManager;
import com.nearme.gamecenter.sdk.operation.PluginFragManager;
import com.nearme.gamecenter.sdk.operation.anti_indulgence.AIndManager;
import com.nearme.gamecenter.sdk.operation.anti_indulgence.AIndVisitorManager;
import com.nearme.gamecenter.sdk.operation.autoshow.AutoShowManager;
import com.nearme.gamecenter.sdk.operation.autotask.AutoTaskManager;
import com.nearme.gamecenter.sdk.operation.buoy.BuoyHeader;
import com.nearme.gamecenter.sdk.operation.buoy.BuoyManager;
import com.nearme.gamecenter.sdk.operation.buoy.SdkBuoyDelegate;
import com.nearme.gamecenter.sdk.operation.guide.ForumGuiderFragment;
import com.nearme.gamecenter.sdk.operation.home.community.fragment.CommunityFragment;
import com.nearme.gamecenter.sdk.operation.home.community.fragment.CommunityPostDetailFragment;
import com.nearme.gamecenter.sdk.operation.home.community.post.repository.PostDetailViewModelRepository;
import com.nearme.gamecenter.sdk.operation.home.community.post.repository.PostDetailRepository;
import com.nearme.gamecenter.sdk.operation.home.dialog.RedEnvelopBindAlipayAccountDialog;
import com.nearme.gamecenter.sdk.operation.home.dialog.RedEnvelopUnbindAlipayAccountDialog;
import com.nearme.gamecenter.sdk.operation.home.dialog.RedEnvelopeWithdrawalDialog;
import com.nearme.gamecenter.sdk.operation.home.dialog.ReloadGameCenterDialog;
import com.nearme.gamecenter.sdk.operation.home.dialog.repository.DialogListRepository;
import com.nearme.gamecenter.sdk.operation.home.gamegift.fragment.GiftDetailFragment;
import com.nearme.gamecenter.sdk.operation.home.gamegift.fragment.GiftListFragment;
import com.nearme.gamecenter.sdk.operation.home.gamegift.repository.GameGiftRepository;
import com.nearme.gamecenter.sdk.operation.home.mine.fragment.CustomerServiceFragment;
import com.nearme.gamecenter.sdk.operation.home.mine.fragment.MyGiftFragment;
import com.nearme.gamecenter.sdk.operation.home.mine.fragment.MyTransactionFragment;
import com.nearme.gamecenter.sdk.operation.home.mine.fragment.MyVoucherListFragment;
import com.nearme.gamecenter.sdk.operation.home.mine.fragment.PersonalFieldFragment;
import com.nearme.gamecenter.sdk.operation.home.mine.fragment.RedEnvelopeDetailFragment;
import com.nearme.gamecenter.sdk.operation.home.mine.fragment.RedEnvelopeFlowDetailFragment;
import com.nearme.gamecenter.sdk.operation.home.mine.fragment.RedEnvelopeRulesFragment;
import com.nearme.gamecenter.sdk.operation.home.mine.fragment.TransactionDetailFragment;
import com.nearme.gamecenter.sdk.operation.home.mine.fragment.UpdateAlertDialog;
import com.nearme.gamecenter.sdk.operation.home.mine.fragment.VoucherDescriptionFragment;
import com.nearme.gamecenter.sdk.operation.home.mine.voucher.model.MyVoucherViewModelRepository;
import com.nearme.gamecenter.sdk.operation.home.mine.voucher.model.VoucherScopeRepository;
import com.nearme.gamecenter.sdk.operation.home.mine.voucher.model.VoucherScopeApi;
import com.nearme.gamecenter.sdk.operation.home.repository.HomeRepository;
import com.nearme.gamecenter.sdk.operation.home.secondkill.fragment.SecondKillFragment;
import com.nearme.gamecenter.sdk.operation.home.secondkill.fragment.detail.SecondKillCurrentVoucherFragment;
import com.nearme.gamecenter.sdk.operation.home.secondkill.fragment.detail.SecondKillMoreTimeVoucherFragment;
import com.nearme.gamecenter.sdk.operation.home.secondkill.fragment.detail.SecondKillNextVoucherFragment;
import com.nearme.gamecenter.sdk.operation.home.secondkill.repository.SecondKillRepository;
import com.nearme.gamecenter.sdk.operation.home.selectedwelfare.repository.impl.SelectedWelfareRepository;
import com.nearme.gamecenter.sdk.operation.home.speaker.repository.SpeakerRepository;
import com.nearme.gamecenter.sdk.operation.home.treasurebox.fragment.TBAnimatorFragment;
import com.nearme.gamecenter.sdk.operation.home.treasurebox.fragment.TreasureBoxFragment;
import com.nearme.gamecenter.sdk.operation.home.treasurebox.helper.TimeKeeperManager;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.GCDialogBirthdayAndLvAwardFragment;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.PictureDialogFragment;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.fragment.ChargeRebateFragment;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.fragment.MoreWelfareCenterFragment;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.fragment.PointSignFragment;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.fragment.SelectedWelfareFragment;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.fragment.SignDailyFragment;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.fragment.TimeLimitedFragment;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.fragment.VIPExclusiveFragment;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.fragment.VipChargeRebateFragment;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.repository.impl.SignDailyRepository;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.repository.impl.TimeLimitedRepository;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.repository.impl.WelfareCenterRepository;
import com.nearme.gamecenter.sdk.operation.locksheild.PayLockManager;
import com.nearme.gamecenter.sdk.operation.notice.MarqueeManager;
import com.nearme.gamecenter.sdk.operation.verify.RealNameChannelImpl;
import com.nearme.gamecenter.sdk.operation.verify.RealNameVerifyManager;
import com.nearme.gamecenter.sdk.operation.vip.fragment.VIPAmberFragment;
import com.nearme.gamecenter.sdk.operation.vip.fragment.VIPAmberWelDetailFragment;
import com.nearme.gamecenter.sdk.operation.vip.fragment.VIPDetailFragment;
import com.nearme.gamecenter.sdk.operation.vip.repository.AmberPrivilegeRepository;
import com.nearme.gamecenter.sdk.operation.vip.repository.AmberWelfareRepository;
import com.nearme.gamecenter.sdk.operation.vip.repository.impl.VIPAmberActivityRepository;
import com.nearme.gamecenter.sdk.operation.vip.repository.impl.VIPAmberPrivilegeRepository;
import com.nearme.gamecenter.sdk.operation.vip.repository.impl.VIPAmberWelRepository;
import com.nearme.gamecenter.sdk.operation.webview.nativeapi.JsInterfaceRegistry;
import com.nearme.gamecenter.sdk.operation.welfare.kebi.VoucherCanUseGameScopeFragment;
import com.nearme.gamecenter.sdk.operation.welfare.kebi.VoucherDetailFragment;
import com.nearme.gamecenter.sdk.operation.welfare.kebi.VoucherGameScopeFragment;
import com.nearme.gamecenter.sdk.operation.welfare.msg.fragment.MsgMainFragment;

/**
 * Implementations are given as class literals, so renaming or removing one breaks the build.
 * The lookup types are the same as ServiceInit_90936ee294fb784b5462d262cd4bee7b binds.
 */
public class ServiceInit_253cbfe460f02fd5936f39b7020c4442 {
    // Registers service implementations by interface and key.
    public static void init(){
        // Evaluating a class literal loads the class without running its static initializer, so
        // AutoTaskManager and the other implementations are not set up here. Calls run in source
        // order, and an exception from any register call skips every later line, so the entries
        // near the end depend on all earlier ones succeeding.
        ServiceRegistry.register(AutoTaskInterface.class,"default_service_key",AutoTaskManager.class,true);
        ServiceRegistry.register(IRealNameChannelInterface.class,"default_service_key",RealNameChannelImpl.class,true);
        ServiceRegistry.register(MarqueInterface.class,"default_service_key",MarqueeManager.class,true);
        ServiceRegistry.register(AmberWelfareRepository.class,"default_service_key",VIPAmberWelRepository.class,true);
        ServiceRegistry.register(UpdateAlertDialogInterface.class,"default_service_key",UpdateAlertDialog.class,true);
        ServiceRegistry.register(AutoShowInterface.class,"default_service_key",AutoShowManager.class,true);
        // The lookup type and its implementation come from the same community.post.repository
        // package. A new post-detail implementation only needs this third argument changed.
        ServiceRegistry.register(PostDetailRepository.class,"default_service_key",PostDetailViewModelRepository.class,true);
        ServiceRegistry.register(GameGiftSource.class,"default_service_key",GameGiftRepository.class,true);
        ServiceRegistry.register(IVisitorAIndManagerInterface.class,"default_service_key",AIndVisitorManager.class,true);
        // TimeKeeperManager is registered as its own lookup type, so callers ask for the concrete
        // class rather than a separate interface. Swapping the implementation would mean changing
        // both arguments and every place that looks it up by that type.
        ServiceRegistry.register(TimeKeeperManager.class,"default_service_key",TimeKeeperManager.class,true);
        ServiceRegistry.register(LockShieldInterface.class,"default_service_key",PayLockManager.class,true);
        ServiceRegistry.register(OperationInterface.class,"default_service_key",OperationManager.class,true);
        ServiceRegistry.register(JsRegistryInterface.class,"default_service_key",JsInterfaceRegistry.class,true);
        ServiceRegistry.register(SpeakerDataSource.class,"default_service_key",SpeakerRepository.class,true);
        // Fragment entries begin here. The type key is android.app.Fragment, which is not the same
        // Class object as any support-library Fragment. Within this method each Fragment key
        // string appears exactly once.
        ServiceRegistry.register(Fragment.class,"/home/gift",MyGiftFragment.class,true);
        // ReloadGameCenterDialog is registered under Fragment, as are the red-envelope withdrawal
        // and Alipay bind and unbind dialogs below. They are therefore selected by key exactly
        // like ordinary fragments.
        ServiceRegistry.register(Fragment.class,"/reload_game_center",ReloadGameCenterDialog.class,true);
        ServiceRegistry.register(Fragment.class,"/home/selected/welfare_more",MoreWelfareCenterFragment.class,false);
        ServiceRegistry.register(Fragment.class,"/home/selected/welfare/daily",VIPExclusiveFragment.class,false);
        ServiceRegistry.register(Fragment.class,"/red_envelope_bind_alipay_account",RedEnvelopBindAlipayAccountDialog.class,false);
        ServiceRegistry.register(Fragment.class,"/home/selected/welfare/point",PointSignFragment.class,false);
        ServiceRegistry.register(Fragment.class,"/home/vip_privilege/wel_detail",VIPAmberWelDetailFragment.class,true);
        ServiceRegistry.register(Fragment.class,"/home/voucher",MyVoucherListFragment.class,true);
        // Three voucher fragments below use keys made of this exact string followed by "?tab=0",
        // "?tab=1" or "?tab=2". Going by the bound classes, tab 0 is the current, tab 1 the next
        // and tab 2 the more-time voucher list. Each suffixed key is its own literal, so changing
        // this path does not change them.
        ServiceRegistry.register(Fragment.class,"/home/selected/seckill",SecondKillFragment.class,true);
        ServiceRegistry.register(Fragment.class,"/home/amber",VIPDetailFragment.class,false);
        ServiceRegistry.register(Fragment.class,"/home/transaction/detail",TransactionDetailFragment.class,true);
        ServiceRegistry.register(Fragment.class,"/home/selected/seckill?tab=2",SecondKillMoreTimeVoucherFragment.class,false);
        ServiceRegistry.register(Fragment.class,"/home/selected/seckill?tab=1",SecondKillNextVoucherFragment.class,false);
        // "/home/selected" is a prefix of many other keys here (welfare, seckill, gift, chest),
        // but each key is a separate literal. Renaming this path leaves the entries beneath it
        // untouched.
        ServiceRegistry.register(Fragment.class,"/home/selected",SelectedWelfareFragment.class,false);
        ServiceRegistry.register(Fragment.class,"/red_envelope_withdrawal",RedEnvelopeWithdrawalDialog.class,false);
        ServiceRegistry.register(Fragment.class,"/home/selected/seckill?tab=0",SecondKillCurrentVoucherFragment.class,false);
        ServiceRegistry.register(Fragment.class,"/home/selected/gift/detail",GiftDetailFragment.class,false);
        ServiceRegistry.register(Fragment.class,"/dialog/picture",PictureDialogFragment.class,true);
        // This key starts with "/dialog/inner_app", the path the route initializer binds to
        // GCDialogListActivity. The route table and ServiceRegistry receive separate calls, and
        // nothing here links the two.
        ServiceRegistry.register(Fragment.class,"/dialog/inner_app/birthday",GCDialogBirthdayAndLvAwardFragment.class,true);
        ServiceRegistry.register(Fragment.class,"/home/my_zone/red_envelope",RedEnvelopeDetailFragment.class,false);
        // ForumGuiderFragment is the only Fragment entry keyed by default_service_key instead of a
        // path, making it the Fragment bound to the shared key.
        ServiceRegistry.register(Fragment.class,"default_service_key",ForumGuiderFragment.class,true);
        ServiceRegistry.register(Fragment.class,"/home/selected/welfare/vip_rebate",VipChargeRebateFragment.class,false);
        ServiceRegistry.register(Fragment.class,"/home/voucher/scope",VoucherCanUseGameScopeFragment.class,false);
        ServiceRegistry.register(Fragment.class,"/home/my_zone/red_envelope/flow_detail",RedEnvelopeFlowDetailFragment.class,false);
        ServiceRegistry.register(Fragment.class,"/home/my_zone/red_envelope/rules",RedEnvelopeRulesFragment.class,false);
        ServiceRegistry.register(Fragment.class,"/home/voucher/detail/more",VoucherGameScopeFragment.class,false);
        ServiceRegistry.register(Fragment.class,"/home/selected/welfare/limited",TimeLimitedFragment.class,false);
        ServiceRegistry.register(Fragment.class,"/home/my_zone",PersonalFieldFragment.class,false);
        ServiceRegistry.register(Fragment.class,"/home/message",MsgMainFragment.class,true);
        // JumpRemindDialogFragment is the only Fragment implementation here imported from
        // com.nearme.game.service. Every other one comes from com.nearme.gamecenter.sdk.operation.
        ServiceRegistry.register(Fragment.class,"/jump_gc_remind",JumpRemindDialogFragment.class,true);
        ServiceRegistry.register(Fragment.class,"/red_envelope_unbind_alipay_account",RedEnvelopUnbindAlipayAccountDialog.class,false);
        ServiceRegistry.register(Fragment.class,"/home/vip_privilege",VIPAmberFragment.class,false);
        ServiceRegistry.register(Fragment.class,"/home/transaction",MyTransactionFragment.class,true);
        ServiceRegistry.register(Fragment.class,"/home/selected/welfare/rebate",ChargeRebateFragment.class,false);
        ServiceRegistry.register(Fragment.class,"/home/community/post/detail",CommunityPostDetailFragment.class,false);
        ServiceRegistry.register(Fragment.class,"/home/selected/welfare/sign",SignDailyFragment.class,false);
        ServiceRegistry.register(Fragment.class,"/home/selected/chest",TreasureBoxFragment.class,false);
        ServiceRegistry.register(Fragment.class,"/home/selected/chest/award",TBAnimatorFragment.class,true);
        ServiceRegistry.register(Fragment.class,"/home/selected/gift/gift_more",GiftListFragment.class,false);
        ServiceRegistry.register(Fragment.class,"/home/community",CommunityFragment.class,false);
        ServiceRegistry.register(Fragment.class,"/home/customer",CustomerServiceFragment.class,true);
        ServiceRegistry.register(Fragment.class,"/home/voucher/description",VoucherDescriptionFragment.class,false);
        // The flag varies even within one key prefix. "/home/voucher" passes true, while
        // "/home/voucher/detail", "/scope", "/description" and "/detail/more" pass false; likewise
        // "/home/vip_privilege/wel_detail" passes true but "/home/vip_privilege" false.
        ServiceRegistry.register(Fragment.class,"/home/voucher/detail",VoucherDetailFragment.class,false);
        // Entries return to default_service_key bindings. Together with the block before the
        // Fragment entries, every non-Fragment type in this method has one key, except
        // BuoyInterface.
        ServiceRegistry.register(WelfareDataSource.class,"default_service_key",WelfareCenterRepository.class,true);
        ServiceRegistry.register(DialogListDataSource.class,"default_service_key",DialogListRepository.class,true);
        // VoucherNoticeApi and VoucherScopeApi (below) are served by different classes:
        // MyVoucherViewModelRepository and VoucherScopeRepository.
        ServiceRegistry.register(VoucherNoticeApi.class,"default_service_key",MyVoucherViewModelRepository.class,true);
        ServiceRegistry.register(SecondKillDataSource.class,"default_service_key",SecondKillRepository.class,true);
        ServiceRegistry.register(IAIndManagerInterface.class,"default_service_key",AIndManager.class,true);
        ServiceRegistry.register(AmberPrivilegeRepository.class,"default_service_key",VIPAmberPrivilegeRepository.class,true);
        // BuoyManager is bound twice, here under IBuoy and below under BuoyInterface, both with
        // default_service_key. This method creates no instance, so nothing here ties the two
        // lookups to one object.
        ServiceRegistry.register(IBuoy.class,"default_service_key",BuoyManager.class,true);
        ServiceRegistry.register(WelfareRepository.class,"default_service_key",SelectedWelfareRepository.class,true);
        ServiceRegistry.register(HomeRepositoryInterface.class,"default_service_key",HomeRepository.class,true);
        ServiceRegistry.register(VoucherScopeApi.class,"default_service_key",VoucherScopeRepository.class,true);
        // BuoyInterface is the one non-Fragment type with several keys. pluginBuoyHeader maps to
        // BuoyHeader, sdkBuoyHeader to SdkBuoyDelegate, and default_service_key to BuoyManager, so
        // the key string selects the buoy variant.
        ServiceRegistry.register(BuoyInterface.class,"pluginBuoyHeader",BuoyHeader.class,true);
        // SdkBuoyDelegate is the only non-Fragment entry in this method whose last argument is
        // false.
        ServiceRegistry.register(BuoyInterface.class,"sdkBuoyHeader",SdkBuoyDelegate.class,false);
        ServiceRegistry.register(BuoyInterface.class,"default_service_key",BuoyManager.class,true);
        ServiceRegistry.register(TimeLimitedDataSource.class,"default_service_key",TimeLimitedRepository.class,true);
        ServiceRegistry.register(RealNameVerifyInterface.class,"default_service_key",RealNameVerifyManager.class,true);
        // PluginFragManager is bound by interface under the shared key. The fragments it may work
        // with are bound above only by their path keys.
        ServiceRegistry.register(FragManagerInterface.class,"default_service_key",PluginFragManager.class,true);
        ServiceRegistry.register(AmberActivityRepository.class,"default_service_key",VIPAmberActivityRepository.class,true);
        // This is the last registration, and init returns nothing. Any type not listed in this
        // method gets no binding from it.
        ServiceRegistry.register(SignDailyDataSource.class,"default_service_key",SignDailyRepository.class,true);
    }
}
