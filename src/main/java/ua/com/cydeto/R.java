package ua.com.cydeto;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static final int portmone_error_messages=0x7f030006;
  }

  public static final class attr {
    private attr() {}

    public static final int colorError=0x7f010000;

    public static final int colorOnError=0x7f010001;

    public static final int colorPrimary=0x7f010002;

    public static final int colorPrimaryVariant=0x7f010003;

    public static final int colorSecondary=0x7f010004;
  }

  public static final class color {
    private color() {}

    public static final int brandBlue=0x7f060028;

    public static final int brandGray=0x7f060029;

    public static final int brandGrayBlue=0x7f06002a;

    public static final int brandGrayBlueDark=0x7f06002b;

    public static final int brandGrayLight=0x7f06002c;

    public static final int brandGreen=0x7f06002d;

    public static final int brandOrange=0x7f06002e;

    public static final int brandRed=0x7f06002f;

    public static final int colorBlack=0x7f060042;

    public static final int colorGray21=0x7f060043;

    public static final int colorTransparent=0x7f060044;

    public static final int colorWhite=0x7f060045;

    public static final int colorWhite90=0x7f060046;

    public static final int ic_launcher_background=0x7f06008a;

    public static final int state_list_bottom_nav_icon=0x7f060331;

    public static final int state_list_history_segment=0x7f060332;

    public static final int ucrop_color_widget_active=0x7f060353;

    public static final int ucrop_color_widget_background=0x7f060354;

    public static final int whiteAlpha50=0x7f060369;
  }

  public static final class dimen {
    private dimen() {}

    public static final int design_bottom_navigation_height=0x7f070065;

    public static final int home_map_preview_label_offset_start=0x7f0700a0;

    public static final int home_map_preview_label_offset_top=0x7f0700a1;

    public static final int map_bounds_offset=0x7f070225;

    public static final int ucrop_text_size_controls_text=0x7f070350;
  }

  public static final class drawable {
    private drawable() {}

    public static final int bg_gradient_gray=0x7f0800af;

    public static final int bg_gradient_grayblue=0x7f0800b0;

    public static final int bg_gradient_grayblue_dark=0x7f0800b1;

    public static final int bg_gradient_grayblue_shape=0x7f0800b2;

    public static final int bg_gradient_history_card=0x7f0800b3;

    public static final int bg_gradient_home_card=0x7f0800b4;

    public static final int bg_gradient_list_item=0x7f0800b5;

    public static final int bg_gradient_offer_card=0x7f0800b6;

    public static final int bg_gradient_white_fade=0x7f0800b7;

    public static final int bg_gradient_white_fade_to_top=0x7f0800b8;

    public static final int bg_history_segment_left=0x7f0800b9;

    public static final int bg_history_segment_right=0x7f0800ba;

    public static final int bg_info_item=0x7f0800bb;

    public static final int bg_item_bottom_nav=0x7f0800bc;

    public static final int buy_with_googlepay_button_content=0x7f0800c6;

    public static final int googlepay_button_background=0x7f0800e6;

    public static final int googlepay_button_background_image=0x7f0800e7;

    public static final int googlepay_button_content=0x7f0800e8;

    public static final int googlepay_button_no_shadow_background=0x7f0800e9;

    public static final int googlepay_button_no_shadow_background_image=0x7f0800ea;

    public static final int googlepay_button_overlay=0x7f0800eb;

    public static final int ic_add_payment_method=0x7f0800ee;

    public static final int ic_arrow_direction=0x7f0800f1;

    public static final int ic_arrow_down=0x7f0800f2;

    public static final int ic_arrow_right=0x7f0800f3;

    public static final int ic_bank_card=0x7f0800f4;

    public static final int ic_bonus=0x7f0800f5;

    public static final int ic_calendar=0x7f0800f6;

    public static final int ic_car_large=0x7f0800fd;

    public static final int ic_carwash=0x7f0800fe;

    public static final int ic_check_circle_black_24dp=0x7f0800ff;

    public static final int ic_check_off=0x7f080100;

    public static final int ic_check_on=0x7f080101;

    public static final int ic_check_success_large=0x7f080102;

    public static final int ic_close_small=0x7f080106;

    public static final int ic_geo_location=0x7f08010b;

    public static final int ic_google_pay_mark_800_gray=0x7f08010c;

    public static final int ic_google_pay_method=0x7f08010d;

    public static final int ic_home=0x7f08010f;

    public static final int ic_instruction=0x7f080110;

    public static final int ic_list=0x7f080114;

    public static final int ic_location_crosshair=0x7f080115;

    public static final int ic_logo_notification=0x7f080118;

    public static final int ic_map_point=0x7f08011c;

    public static final int ic_map_point_selected=0x7f08011d;

    public static final int ic_mc_payment_method=0x7f08011f;

    public static final int ic_more_vert_black_24dp=0x7f080120;

    public static final int ic_noncash=0x7f080125;

    public static final int ic_noncash_outline=0x7f080126;

    public static final int ic_not_connected=0x7f080127;

    public static final int ic_notification_history=0x7f080128;

    public static final int ic_payment_method_selected=0x7f080129;

    public static final int ic_payment_method_unselected=0x7f08012a;

    public static final int ic_person_small=0x7f08012b;

    public static final int ic_profile_friends=0x7f08012c;

    public static final int ic_profile_history=0x7f08012d;

    public static final int ic_profile_info=0x7f08012e;

    public static final int ic_profile_my_cars=0x7f08012f;

    public static final int ic_profile_personal=0x7f080130;

    public static final int ic_rating_text=0x7f080133;

    public static final int ic_sale=0x7f080134;

    public static final int ic_scan_card=0x7f080135;

    public static final int ic_search=0x7f080136;

    public static final int ic_star_border=0x7f080138;

    public static final int ic_tecnical_support=0x7f08013a;

    public static final int ic_user=0x7f08013b;

    public static final int ic_user_avatar=0x7f08013c;

    public static final int ic_video=0x7f08013d;

    public static final int ic_visa_payment_method=0x7f08013f;

    public static final int ic_warning_large=0x7f080140;

    public static final int img_empty_user=0x7f080141;

    public static final int img_logo=0x7f080142;

    public static final int img_logo_connect=0x7f080143;

    public static final int img_logo_small=0x7f080144;

    public static final int img_map_nearest_card=0x7f080145;

    public static final int img_qr_code_frame=0x7f080146;

    public static final int img_scan_qr_button=0x7f080147;

    public static final int img_wallet=0x7f080148;

    public static final int layer_list_circles=0x7f080149;

    public static final int layer_list_circles_dialog=0x7f08014a;

    public static final int layer_list_circles_payment=0x7f08014b;

    public static final int layer_list_circles_payment_selected=0x7f08014c;

    public static final int layer_list_circles_profile_section=0x7f08014d;

    public static final int layer_list_light_gray_selectable=0x7f08014e;

    public static final int layer_list_primary_selectable=0x7f08014f;

    public static final int layer_list_selectable_list_item=0x7f080150;

    public static final int layer_list_splash=0x7f080151;

    public static final int state_list_payment_method_check=0x7f08019f;
  }

  public static final class id {
    private id() {}

    public static final int actionCamera=0x7f0a0030;

    public static final int actionCodeToName=0x7f0a0031;

    public static final int actionDelete=0x7f0a0032;

    public static final int actionDeleteAccount=0x7f0a0033;

    public static final int actionGallery=0x7f0a0036;

    public static final int actionHomeToNearestCarWash=0x7f0a0037;

    public static final int actionHomeToOffer=0x7f0a0038;

    public static final int actionInfoToContent=0x7f0a0039;

    public static final int actionNameToCar=0x7f0a003a;

    public static final int actionNumberToCode=0x7f0a003b;

    public static final int actionPaymentToResult=0x7f0a003c;

    public static final int actionPaymentToResultNoPop=0x7f0a003d;

    public static final int actionScanToPayment=0x7f0a003e;

    public static final int actionShowOfferDetails=0x7f0a003f;

    public static final int actionShowPhoneRequiredReason=0x7f0a0040;

    public static final int actionShowRatingDetails=0x7f0a0041;

    public static final int action_carRegistrationFragment_to_paymentMethodsFragment=0x7f0a004a;

    public static final int addCarFragment=0x7f0a0059;

    public static final int appBarLayout=0x7f0a006c;

    public static final int backgroundView=0x7f0a0074;

    public static final int barrierAmounts=0x7f0a0076;

    public static final int bonusCardLayout=0x7f0a007c;

    public static final int bottomInsetReference=0x7f0a007f;

    public static final int bottomNavigationView=0x7f0a0080;

    public static final int button1=0x7f0a008a;

    public static final int button2=0x7f0a008b;

    public static final int button3=0x7f0a008c;

    public static final int buttonAdd=0x7f0a008d;

    public static final int buttonBack=0x7f0a037b;

    public static final int buttonCancel=0x7f0a008e;

    public static final int buttonDirections=0x7f0a008f;

    public static final int buttonGo=0x7f0a0090;

    public static final int buttonGooglePay=0x7f0a0091;

    public static final int buttonInvite=0x7f0a0092;

    public static final int buttonNegative=0x7f0a0093;

    public static final int buttonNext=0x7f0a0094;

    public static final int buttonOkBonus=0x7f0a037c;

    public static final int buttonOkInvite=0x7f0a037d;

    public static final int buttonOkNoncash=0x7f0a037e;

    public static final int buttonPay=0x7f0a0096;

    public static final int buttonPositive=0x7f0a0097;

    public static final int buttonSave=0x7f0a0098;

    public static final int buttonSelect=0x7f0a0099;

    public static final int buttonSelection=0x7f0a037f;

    public static final int buttonSignOut=0x7f0a009a;

    public static final int buttonSignUp=0x7f0a009b;

    public static final int buttonSubmit=0x7f0a009c;

    public static final int carRegistrationFragment=0x7f0a00a4;

    public static final int carWashCardLayout=0x7f0a00a5;

    public static final int carWashRatingFragment=0x7f0a00a6;

    public static final int checkPayWithBonus=0x7f0a00b0;

    public static final int circlesView=0x7f0a00b5;

    public static final int codeInputFragment=0x7f0a00bc;

    public static final int contentRoot=0x7f0a00c7;

    public static final int controlWhereAmI=0x7f0a00ca;

    public static final int destinationCarwashes=0x7f0a00e3;

    public static final int destinationHome=0x7f0a00e4;

    public static final int destinationOffers=0x7f0a00e5;

    public static final int destinationProfile=0x7f0a00e6;

    public static final int destinationScan=0x7f0a00e7;

    public static final int editAmount=0x7f0a0100;

    public static final int editBonusShare=0x7f0a0101;

    public static final int editCarModel=0x7f0a0102;

    public static final int editCarNumber=0x7f0a0103;

    public static final int editCode1=0x7f0a0104;

    public static final int editCode2=0x7f0a0105;

    public static final int editCode3=0x7f0a0106;

    public static final int editCode4=0x7f0a0107;

    public static final int editFieldFragment=0x7f0a0108;

    public static final int editName=0x7f0a0109;

    public static final int editPhone=0x7f0a010a;

    public static final int editReferralCode=0x7f0a010b;

    public static final int editReview=0x7f0a010c;

    public static final int editUserFragment=0x7f0a010d;

    public static final int emptyContainer=0x7f0a0112;

    public static final int endSpace=0x7f0a0114;

    public static final int groupBonusPlus=0x7f0a0140;

    public static final int groupNoncash=0x7f0a0141;

    public static final int groupRegularBonus=0x7f0a0142;

    public static final int groupVideo=0x7f0a0143;

    public static final int guideMiddleHorizontal=0x7f0a0147;

    public static final int historyFragment=0x7f0a014c;

    public static final int iconArrow=0x7f0a0155;

    public static final int iconArrow2=0x7f0a0156;

    public static final int iconArrow3=0x7f0a0157;

    public static final int iconArrow4=0x7f0a0158;

    public static final int iconArrow5=0x7f0a0159;

    public static final int iconArrow6=0x7f0a015a;

    public static final int iconArrow7=0x7f0a015b;

    public static final int iconArrow8=0x7f0a015c;

    public static final int iconBonus=0x7f0a015d;

    public static final int iconCarWash=0x7f0a015e;

    public static final int iconClose=0x7f0a015f;

    public static final int iconCloseBonus=0x7f0a0160;

    public static final int iconCloseInvite=0x7f0a0161;

    public static final int iconInvite=0x7f0a0162;

    public static final int iconInviteFriend=0x7f0a0163;

    public static final int iconMore=0x7f0a0164;

    public static final int iconNoncash=0x7f0a0165;

    public static final int iconRating=0x7f0a0166;

    public static final int iconVideo=0x7f0a0167;

    public static final int iconViewMode=0x7f0a0168;

    public static final int image10=0x7f0a016f;

    public static final int image100=0x7f0a0170;

    public static final int image25=0x7f0a0171;

    public static final int image50=0x7f0a0172;

    public static final int image75=0x7f0a0173;

    public static final int imageArrowDown=0x7f0a0174;

    public static final int imageAvatar=0x7f0a0175;

    public static final int imageCheck=0x7f0a0176;

    public static final int imageCircles=0x7f0a0177;

    public static final int imageEmpty=0x7f0a0178;

    public static final int imageEndIcon=0x7f0a0179;

    public static final int imageFrame=0x7f0a017a;

    public static final int imageIcon=0x7f0a017b;

    public static final int imageLogo=0x7f0a017c;

    public static final int imageMapPreview=0x7f0a017d;

    public static final int imageOffer=0x7f0a017e;

    public static final int imagePicture=0x7f0a017f;

    public static final int imageProfile=0x7f0a0180;

    public static final int imageResult=0x7f0a0181;

    public static final int imageScanQr=0x7f0a0182;

    public static final int imageWallet=0x7f0a0183;

    public static final int infoFragment=0x7f0a018d;

    public static final int inputAmount=0x7f0a018e;

    public static final int inputBonusShare=0x7f0a018f;

    public static final int inputCarModel=0x7f0a0190;

    public static final int inputCarNumber=0x7f0a0191;

    public static final int inputCode1=0x7f0a0192;

    public static final int inputCode2=0x7f0a0193;

    public static final int inputCode3=0x7f0a0194;

    public static final int inputCode4=0x7f0a0195;

    public static final int inputName=0x7f0a0196;

    public static final int inputPhone=0x7f0a0197;

    public static final int inputReferralCode=0x7f0a0198;

    public static final int inputReview=0x7f0a0199;

    public static final int inviteCardLayout=0x7f0a019d;

    public static final int inviteFriendFragment=0x7f0a019e;

    public static final int itemAboutApp=0x7f0a01a2;

    public static final int itemAboutService=0x7f0a01a3;

    public static final int itemBonus=0x7f0a01a4;

    public static final int itemBonusPlus=0x7f0a01a5;

    public static final int itemCity=0x7f0a01a6;

    public static final int itemCountry=0x7f0a01a7;

    public static final int itemCurrency=0x7f0a01a8;

    public static final int itemEmail=0x7f0a01a9;

    public static final int itemPhone=0x7f0a01aa;

    public static final int itemPrivacy=0x7f0a01ab;

    public static final int itemRateApp=0x7f0a01ac;

    public static final int itemSupport=0x7f0a01ad;

    public static final int itemTerms=0x7f0a01ae;

    public static final int itemUser=0x7f0a01af;

    public static final int label1=0x7f0a01b3;

    public static final int label10=0x7f0a01b4;

    public static final int label100=0x7f0a01b5;

    public static final int label2=0x7f0a01b6;

    public static final int label25=0x7f0a01b7;

    public static final int label50=0x7f0a01b8;

    public static final int label75=0x7f0a01b9;

    public static final int labelAgreementNote=0x7f0a01ba;

    public static final int labelBonus=0x7f0a01bb;

    public static final int labelBonusPlus=0x7f0a01bc;

    public static final int labelBonusSpent=0x7f0a01bd;

    public static final int labelCarRegistration=0x7f0a01be;

    public static final int labelCarRegistrationNote=0x7f0a01bf;

    public static final int labelCurrency=0x7f0a01c0;

    public static final int labelEnterAmount=0x7f0a01c1;

    public static final int labelEnterNumber=0x7f0a01c2;

    public static final int labelEnterSmsCode=0x7f0a01c3;

    public static final int labelFirstRegistration=0x7f0a01c4;

    public static final int labelHaveCode=0x7f0a01c5;

    public static final int labelHint=0x7f0a01c6;

    public static final int labelInfo=0x7f0a01c7;

    public static final int labelInviteFriend=0x7f0a01c8;

    public static final int labelLogo=0x7f0a01c9;

    public static final int labelMaxRating=0x7f0a01ca;

    public static final int labelMessage=0x7f0a01cb;

    public static final int labelNearestCarWash=0x7f0a01cc;

    public static final int labelNoncash=0x7f0a01cd;

    public static final int labelNoncashBalance=0x7f0a01ce;

    public static final int labelNote=0x7f0a01cf;

    public static final int labelPayWithBonus=0x7f0a01d0;

    public static final int labelRate1=0x7f0a01d1;

    public static final int labelRate2=0x7f0a01d2;

    public static final int labelRate3=0x7f0a01d3;

    public static final int labelRate4=0x7f0a01d4;

    public static final int labelRate5=0x7f0a01d5;

    public static final int labelRating=0x7f0a01d6;

    public static final int labelReasonText=0x7f0a01d7;

    public static final int labelReasonTitle=0x7f0a01d8;

    public static final int labelReferralCode=0x7f0a01d9;

    public static final int labelScan=0x7f0a01da;

    public static final int labelSmsNotReceived=0x7f0a01db;

    public static final int labelSmsNote=0x7f0a01dc;

    public static final int labelSmsResent=0x7f0a01dd;

    public static final int labelThanks=0x7f0a01de;

    public static final int labelUah=0x7f0a01df;

    public static final int labelUnit=0x7f0a01e0;

    public static final int labelUseBeforeReview=0x7f0a01e1;

    public static final int labelVideo=0x7f0a01e2;

    public static final int labelWelcome=0x7f0a01e3;

    public static final int labelWhyPhoneIsRequired=0x7f0a01e4;

    public static final int layout=0x7f0a01e6;

    public static final int lineDecor=0x7f0a01f0;

    public static final int map=0x7f0a01f8;

    public static final int myCarsFragment=0x7f0a0238;

    public static final int myFriendsFragment=0x7f0a0239;

    public static final int nameInputFragment=0x7f0a023a;

    public static final int navHostFragment=0x7f0a023b;

    public static final int nav_graph_guest=0x7f0a023d;

    public static final int navigation_bar_item_icon_view=0x7f0a0241;

    public static final int navigation_bar_item_labels_group=0x7f0a0242;

    public static final int navigation_bar_item_large_label_view=0x7f0a0243;

    public static final int navigation_bar_item_small_label_view=0x7f0a0244;

    public static final int nestedScrollView=0x7f0a0246;

    public static final int notificationDetailsFragment=0x7f0a024f;

    public static final int notificationsFragment=0x7f0a0253;

    public static final int offerDetailsFragment=0x7f0a0255;

    public static final int pageViewFragment=0x7f0a026a;

    public static final int paymentFragment=0x7f0a0275;

    public static final int paymentMethodNotSelectedFragment=0x7f0a0276;

    public static final int paymentMethodsFragment=0x7f0a0277;

    public static final int paymentResultFragment=0x7f0a0278;

    public static final int personalDataFragment=0x7f0a027c;

    public static final int phoneNumberInputFragment=0x7f0a027d;

    public static final int phoneRequiredReasonFragment=0x7f0a027e;

    public static final int progressBar=0x7f0a0285;

    public static final int ratingBar=0x7f0a0289;

    public static final int ratingBar1=0x7f0a028a;

    public static final int ratingBar2=0x7f0a028b;

    public static final int ratingBar3=0x7f0a028c;

    public static final int ratingBar4=0x7f0a028d;

    public static final int ratingBar5=0x7f0a028e;

    public static final int recyclerCarWashes=0x7f0a0291;

    public static final int recyclerCars=0x7f0a0292;

    public static final int recyclerFriends=0x7f0a0293;

    public static final int recyclerHistory=0x7f0a0294;

    public static final int recyclerNotifications=0x7f0a0295;

    public static final int recyclerOffers=0x7f0a0296;

    public static final int recyclerPaymentMethods=0x7f0a0297;

    public static final int recyclerRatings=0x7f0a0298;

    public static final int recyclerSections=0x7f0a0299;

    public static final int refundResultFragment=0x7f0a029a;

    public static final int reviewSubmitSuccessFragment=0x7f0a029d;

    public static final int roundRectView=0x7f0a02a3;

    public static final int scanCodeFragment=0x7f0a02ae;

    public static final int search=0x7f0a02b5;

    public static final int searchContainer=0x7f0a02b6;

    public static final int segmentBonus=0x7f0a02c1;

    public static final int segmentWashes=0x7f0a02c2;

    public static final int selectedCarWashLayout=0x7f0a02c5;

    public static final int sheetLayout=0x7f0a02ca;

    public static final int space1=0x7f0a02da;

    public static final int space2=0x7f0a02db;

    public static final int space3=0x7f0a02dc;

    public static final int space4=0x7f0a02dd;

    public static final int statusBarScrim=0x7f0a02f3;

    public static final int textAddress=0x7f0a030c;

    public static final int textAmountSpent=0x7f0a030d;

    public static final int textBody=0x7f0a030e;

    public static final int textBonus=0x7f0a030f;

    public static final int textBonusAvailable=0x7f0a0310;

    public static final int textBonusDetail=0x7f0a0311;

    public static final int textBonusPlusAvailable=0x7f0a0312;

    public static final int textBonusScrollView=0x7f0a0313;

    public static final int textBonusSpent=0x7f0a0314;

    public static final int textBonusTitle=0x7f0a0315;

    public static final int textChangePhotoLabel=0x7f0a0316;

    public static final int textDate=0x7f0a0317;

    public static final int textDateRange=0x7f0a0318;

    public static final int textDescription=0x7f0a0319;

    public static final int textDetail=0x7f0a031a;

    public static final int textDetails=0x7f0a031b;

    public static final int textDistance=0x7f0a031c;

    public static final int textEmpty=0x7f0a031d;

    public static final int textHelper=0x7f0a031f;

    public static final int textIncentive=0x7f0a0320;

    public static final int textInvite=0x7f0a0321;

    public static final int textInviteAddress=0x7f0a0322;

    public static final int textItem=0x7f0a0323;

    public static final int textLicenseNumber=0x7f0a0324;

    public static final int textMessage=0x7f0a0325;

    public static final int textModel=0x7f0a0326;

    public static final int textName=0x7f0a0327;

    public static final int textNearestAddress=0x7f0a0328;

    public static final int textNote=0x7f0a0329;

    public static final int textOffer=0x7f0a032a;

    public static final int textOverline=0x7f0a032b;

    public static final int textOverline2=0x7f0a032c;

    public static final int textOverline3=0x7f0a032d;

    public static final int textOverline4=0x7f0a032e;

    public static final int textOverline5=0x7f0a032f;

    public static final int textOverline7=0x7f0a0330;

    public static final int textOverline8=0x7f0a0331;

    public static final int textPhone=0x7f0a0332;

    public static final int textPlace=0x7f0a0333;

    public static final int textRating=0x7f0a0334;

    public static final int textRatingCount=0x7f0a0335;

    public static final int textReview=0x7f0a0336;

    public static final int textSetting1=0x7f0a0337;

    public static final int textSetting2=0x7f0a0338;

    public static final int textSetting3=0x7f0a0339;

    public static final int textSetting4=0x7f0a033a;

    public static final int textSetting5=0x7f0a033b;

    public static final int textSetting6=0x7f0a033c;

    public static final int textSetting7=0x7f0a033d;

    public static final int textSetting8=0x7f0a033e;

    public static final int textSizeReference=0x7f0a033f;

    public static final int textTimestamp=0x7f0a0343;

    public static final int textTitle=0x7f0a0344;

    public static final int toolbar=0x7f0a0357;

    public static final int videoFeedFragment=0x7f0a036d;

    public static final int videoView=0x7f0a036e;

    public static final int viewFinder=0x7f0a036f;

    public static final int webContentFragment=0x7f0a0379;

    public static final int webView=0x7f0a037a;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_guest=0x7f0d001c;

    public static final int activity_user=0x7f0d001d;

    public static final int buy_with_googlepay_button=0x7f0d0023;

    public static final int design_bottom_navigation_item=0x7f0d0025;

    public static final int fragment_add_car=0x7f0d0035;

    public static final int fragment_car_wash_rating=0x7f0d0036;

    public static final int fragment_edit_field=0x7f0d0037;

    public static final int fragment_edit_user=0x7f0d0038;

    public static final int fragment_history=0x7f0d0039;

    public static final int fragment_home=0x7f0d003a;

    public static final int fragment_info=0x7f0d003b;

    public static final int fragment_invite_friend=0x7f0d003c;

    public static final int fragment_map=0x7f0d003d;

    public static final int fragment_map_new=0x7f0d003e;

    public static final int fragment_my_cars=0x7f0d003f;

    public static final int fragment_my_friends=0x7f0d0040;

    public static final int fragment_notification_details=0x7f0d0041;

    public static final int fragment_notifications=0x7f0d0042;

    public static final int fragment_offer_details=0x7f0d0043;

    public static final int fragment_offers=0x7f0d0044;

    public static final int fragment_page_view=0x7f0d0045;

    public static final int fragment_payment=0x7f0d0046;

    public static final int fragment_payment_compact=0x7f0d0047;

    public static final int fragment_payment_method_not_selected=0x7f0d0048;

    public static final int fragment_payment_methods=0x7f0d0049;

    public static final int fragment_payment_minimal=0x7f0d004a;

    public static final int fragment_payment_result=0x7f0d004b;

    public static final int fragment_phone_already_signed_up=0x7f0d004c;

    public static final int fragment_placeholder=0x7f0d004d;

    public static final int fragment_profile=0x7f0d004e;

    public static final int fragment_profile_personal=0x7f0d004f;

    public static final int fragment_refund_result=0x7f0d0050;

    public static final int fragment_review_submit_success=0x7f0d0051;

    public static final int fragment_scan_code=0x7f0d0052;

    public static final int fragment_sign_in_car_registration=0x7f0d0053;

    public static final int fragment_sign_in_car_registration_compact=0x7f0d0054;

    public static final int fragment_sign_in_code_input=0x7f0d0055;

    public static final int fragment_sign_in_code_input_compact=0x7f0d0056;

    public static final int fragment_sign_in_name_input=0x7f0d0057;

    public static final int fragment_sign_in_name_input_compact=0x7f0d0058;

    public static final int fragment_sign_in_phone_number_input=0x7f0d0059;

    public static final int fragment_sign_in_phone_number_input_compact=0x7f0d005a;

    public static final int fragment_sign_in_phone_required_reason=0x7f0d005b;

    public static final int fragment_video_feed=0x7f0d005c;

    public static final int fragment_video_feed_web_view=0x7f0d005d;

    public static final int fragment_web_content=0x7f0d005e;

    public static final int googlepay_button=0x7f0d005f;

    public static final int item_car=0x7f0d0062;

    public static final int item_carwash_card=0x7f0d0063;

    public static final int item_friend=0x7f0d0064;

    public static final int item_history_bonus=0x7f0d0065;

    public static final int item_history_wash=0x7f0d0066;

    public static final int item_notification=0x7f0d0067;

    public static final int item_offer_card=0x7f0d0068;

    public static final int item_offer_card_small=0x7f0d0069;

    public static final int item_payment_method=0x7f0d006a;

    public static final int item_profile_section=0x7f0d006b;

    public static final int item_user_review=0x7f0d006c;

    public static final int layout_about_app=0x7f0d006d;

    public static final int layout_add_review=0x7f0d006e;

    public static final int layout_fullscreen_dialog=0x7f0d006f;

    public static final int layout_fullscreen_dialog_success=0x7f0d0070;

    public static final int layout_rate_app=0x7f0d0071;
  }

  public static final class menu {
    private menu() {}

    public static final int menu_car_list=0x7f0f0000;

    public static final int menu_profile=0x7f0f0001;

    public static final int menu_top_level_destinations=0x7f0f0002;

    public static final int menu_user_picture=0x7f0f0003;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher=0x7f100000;

    public static final int ic_launcher_foreground=0x7f100001;

    public static final int ic_launcher_round=0x7f100003;
  }

  public static final class navigation {
    private navigation() {}

    public static final int nav_graph_guest=0x7f110000;

    public static final int nav_graph_user=0x7f110001;
  }

  public static final class plurals {
    private plurals() {}

    public static final int rating_count=0x7f120001;
  }

  public static final class string {
    private string() {}

    public static final int about_app_message=0x7f14001b;

    public static final int about_url=0x7f14001c;

    public static final int action_delete_account=0x7f14001d;

    public static final int action_sign_out=0x7f14001e;

    public static final int alert_box_activate_error_message_non_cash=0x7f14001f;

    public static final int alert_box_activate_error_message_short=0x7f140020;

    public static final int app_name=0x7f140022;

    public static final int app_store_url=0x7f140023;

    public static final int button_add=0x7f140033;

    public static final int button_cancel=0x7f140034;

    public static final int button_continue=0x7f140035;

    public static final int button_delete=0x7f140036;

    public static final int button_go=0x7f140037;

    public static final int button_invite_friend=0x7f140038;

    public static final int button_next=0x7f140039;

    public static final int button_no=0x7f14003a;

    public static final int button_ok=0x7f14003b;

    public static final int button_restart=0x7f14003c;

    public static final int button_sign_up=0x7f14003d;

    public static final int button_yes=0x7f14003e;

    public static final int buy_with_googlepay_button_content_description=0x7f14003f;

    public static final int car_wash_rating_add_review=0x7f140047;

    public static final int car_wash_rating_empty=0x7f140048;

    public static final int car_wash_rating_rate=0x7f140049;

    public static final int car_wash_rating_submitted=0x7f14004a;

    public static final int car_wash_rating_title=0x7f14004b;

    public static final int car_wash_rating_use_before_review=0x7f14004c;

    public static final int car_wash_rating_your_review=0x7f14004d;

    public static final int car_washes_bonus_detail=0x7f14004e;

    public static final int car_washes_bonus_title=0x7f14004f;

    public static final int car_washes_button_bonus=0x7f140050;

    public static final int car_washes_button_get_directions=0x7f140051;

    public static final int car_washes_button_invite=0x7f140052;

    public static final int car_washes_button_invite_friend=0x7f140053;

    public static final int car_washes_button_rating=0x7f140054;

    public static final int car_washes_button_video=0x7f140055;

    public static final int car_washes_control_where_am_i=0x7f140056;

    public static final int car_washes_place_not_found=0x7f140057;

    public static final int car_washes_search=0x7f140058;

    public static final int car_washes_title=0x7f140059;

    public static final int car_washes_unit_km=0x7f14005a;

    public static final int carwash_non_cash=0x7f14005b;

    public static final int carwash_payment_info_details=0x7f14005c;

    public static final int carwash_payment_info_title=0x7f14005d;

    public static final int com_google_firebase_crashlytics_mapping_file_id=0x7f140064;

    public static final int default_web_client_id=0x7f140084;

    public static final int empty_notifications=0x7f14008f;

    public static final int error_permission_location_deny=0x7f14009e;

    public static final int error_tech_problems=0x7f1400a2;

    public static final int firebase_database_url=0x7f1400b9;

    public static final int gcm_defaultSenderId=0x7f1400ba;

    public static final int google_api_key=0x7f1400be;

    public static final int google_app_id=0x7f1400bf;

    public static final int google_crash_reporting_api_key=0x7f1400c0;

    public static final int google_maps_key=0x7f1400c1;

    public static final int google_storage_bucket=0x7f1400c2;

    public static final int googlepay_button_content_description=0x7f1400c3;

    public static final int history_used_non_cash=0x7f1400c6;

    public static final int home_format_bonus=0x7f1400c7;

    public static final int home_instruction_to_begin=0x7f1400c8;

    public static final int home_nearest_carwash=0x7f1400c9;

    public static final int home_offer_first_registration=0x7f1400ca;

    public static final int home_press_to_see_carwash_nearby=0x7f1400cb;

    public static final int home_title=0x7f1400cc;

    public static final int home_unable_to_get_location=0x7f1400cd;

    public static final int label_logo=0x7f1400d2;

    public static final int message_bonus_restriction=0x7f1400fa;

    public static final int message_camera_failed=0x7f1400fb;

    public static final int message_confirm_sign_out=0x7f1400fc;

    public static final int message_delete_account_progress=0x7f1400fd;

    public static final int message_please_wait=0x7f1400fe;

    public static final int message_update_downloaded=0x7f1400ff;

    public static final int no_cash_payment=0x7f140141;

    public static final int no_internet_connection=0x7f140142;

    public static final int non_cash_payment_unavailable_message=0x7f140143;

    public static final int notification_title=0x7f140145;

    public static final int offer_details_title=0x7f140147;

    public static final int offers_title=0x7f140148;

    public static final int payment_cashless_pay_amount=0x7f140153;

    public static final int payment_choice_non_cash_title=0x7f140154;

    public static final int payment_enter_amount=0x7f140158;

    public static final int payment_limit_exceeded=0x7f14015b;

    public static final int payment_method_not_selected=0x7f14015c;

    public static final int payment_method_select_button=0x7f14015d;

    public static final int payment_pay_amount=0x7f140162;

    public static final int payment_pay_with_bonus=0x7f140163;

    public static final int payment_place=0x7f140165;

    public static final int payment_processing=0x7f140166;

    public static final int payment_refund_apologize_for_inconvenience=0x7f140169;

    public static final int payment_refund_bonus_success=0x7f14016a;

    public static final int payment_refund_card_success=0x7f14016b;

    public static final int payment_refund_cashless_success=0x7f14016c;

    public static final int payment_result_activation_failed=0x7f14016d;

    public static final int payment_result_activation_failed_retry=0x7f14016e;

    public static final int payment_result_non_cash_payment_failed=0x7f14016f;

    public static final int payment_result_non_cash_paynent_success_wash_unavailable=0x7f140170;

    public static final int payment_result_payment_failed=0x7f140171;

    public static final int payment_result_refund_to_bonus=0x7f140172;

    public static final int payment_result_refund_to_card=0x7f140173;

    public static final int payment_result_retry=0x7f140174;

    public static final int payment_result_start_washing=0x7f140175;

    public static final int payment_result_successful=0x7f140176;

    public static final int payment_result_write_to_support=0x7f140177;

    public static final int payment_screen_title=0x7f140178;

    public static final int payment_you_have_bonus=0x7f140180;

    public static final int payment_you_have_bonus_plus=0x7f140181;

    public static final int play_store_url=0x7f140183;

    public static final int preauth_params_description=0x7f140188;

    public static final int privacy_url=0x7f140189;

    public static final int profile_account_deletion_failed=0x7f14018b;

    public static final int profile_bonus=0x7f14018c;

    public static final int profile_bonus_incentive=0x7f14018d;

    public static final int profile_bonus_incentive_city=0x7f14018e;

    public static final int profile_bonus_incentive_email=0x7f14018f;

    public static final int profile_bonuses_plus=0x7f140190;

    public static final int profile_button_save_changes=0x7f140191;

    public static final int profile_change_name_hint=0x7f140192;

    public static final int profile_change_picture=0x7f140193;

    public static final int profile_city=0x7f140194;

    public static final int profile_confirm_account_deletion=0x7f140195;

    public static final int profile_country=0x7f140196;

    public static final int profile_currency=0x7f140197;

    public static final int profile_email=0x7f140198;

    public static final int profile_get_bonus=0x7f140199;

    public static final int profile_history_bonus=0x7f14019a;

    public static final int profile_history_bonus_spent=0x7f14019b;

    public static final int profile_history_car_washes=0x7f14019c;

    public static final int profile_history_currency=0x7f14019d;

    public static final int profile_history_empty=0x7f14019e;

    public static final int profile_history_title=0x7f14019f;

    public static final int profile_info_about_app=0x7f1401a0;

    public static final int profile_info_about_service=0x7f1401a1;

    public static final int profile_info_privacy=0x7f1401a2;

    public static final int profile_info_rate_app=0x7f1401a3;

    public static final int profile_info_support=0x7f1401a4;

    public static final int profile_info_terms=0x7f1401a5;

    public static final int profile_info_title=0x7f1401a6;

    public static final int profile_invalid_email=0x7f1401a7;

    public static final int profile_manual=0x7f1401a8;

    public static final int profile_my_cars_add_title=0x7f1401a9;

    public static final int profile_my_cars_confirm_delete=0x7f1401aa;

    public static final int profile_my_cars_incentive_add=0x7f1401ab;

    public static final int profile_my_cars_title=0x7f1401ac;

    public static final int profile_my_friends_bonus_available=0x7f1401ad;

    public static final int profile_my_friends_bonus_format=0x7f1401ae;

    public static final int profile_my_friends_bonus_suggestion=0x7f1401af;

    public static final int profile_my_friends_bonus_taken=0x7f1401b0;

    public static final int profile_my_friends_incentive_invite=0x7f1401b1;

    public static final int profile_my_friends_invite_message=0x7f1401b2;

    public static final int profile_my_friends_invite_note=0x7f1401b3;

    public static final int profile_my_friends_invite_title=0x7f1401b4;

    public static final int profile_my_friends_title=0x7f1401b5;

    public static final int profile_payment_add_method=0x7f1401b6;

    public static final int profile_payment_confirm_delete=0x7f1401b7;

    public static final int profile_payment_hint=0x7f1401b8;

    public static final int profile_payment_method_added=0x7f1401b9;

    public static final int profile_payment_title=0x7f1401ba;

    public static final int profile_personal_data=0x7f1401bb;

    public static final int profile_phone=0x7f1401bc;

    public static final int profile_picture_from_gallery=0x7f1401bd;

    public static final int profile_take_picture=0x7f1401be;

    public static final int profile_title=0x7f1401bf;

    public static final int profile_ukraine=0x7f1401c0;

    public static final int project_id=0x7f1401c1;

    public static final int rate_app_message=0x7f1401c4;

    public static final int rate_cleanness=0x7f1401c5;

    public static final int rate_easy_payment=0x7f1401c6;

    public static final int rate_equipment_performance=0x7f1401c7;

    public static final int rate_quality=0x7f1401c8;

    public static final int rate_staff_service=0x7f1401c9;

    public static final int scanner_instruction=0x7f1401cb;

    public static final int scanner_invalid_code=0x7f1401cc;

    public static final int scanner_permission_required=0x7f1401cd;

    public static final int scanner_title=0x7f1401ce;

    public static final int sign_in_agree_with_terms=0x7f1401d7;

    public static final int sign_in_agree_with_terms_required_message=0x7f1401d8;

    public static final int sign_in_car_model_hint=0x7f1401d9;

    public static final int sign_in_car_number_hint=0x7f1401da;

    public static final int sign_in_car_registration=0x7f1401db;

    public static final int sign_in_car_registration_note=0x7f1401dc;

    public static final int sign_in_continue_without_car_message=0x7f1401dd;

    public static final int sign_in_continue_without_car_title=0x7f1401de;

    public static final int sign_in_enter_code=0x7f1401df;

    public static final int sign_in_i_have_code=0x7f1401e0;

    public static final int sign_in_name_empty_message=0x7f1401e1;

    public static final int sign_in_name_hint=0x7f1401e2;

    public static final int sign_in_personal_data_note=0x7f1401e3;

    public static final int sign_in_phone_already_signed_up=0x7f1401e4;

    public static final int sign_in_phone_incomplete=0x7f1401e5;

    public static final int sign_in_phone_required_reason_text=0x7f1401e6;

    public static final int sign_in_phone_required_reason_title=0x7f1401e7;

    public static final int sign_in_phone_sample=0x7f1401e8;

    public static final int sign_in_referral_code=0x7f1401e9;

    public static final int sign_in_sms_not_received=0x7f1401ea;

    public static final int sign_in_sms_note=0x7f1401eb;

    public static final int sign_in_sms_resent=0x7f1401ec;

    public static final int sign_in_sms_wrong_code_message=0x7f1401ed;

    public static final int sign_in_sms_wrong_code_title=0x7f1401ee;

    public static final int sign_in_title_car_registration=0x7f1401ef;

    public static final int sign_in_title_sms=0x7f1401f0;

    public static final int sign_in_title_user=0x7f1401f1;

    public static final int sign_in_welcome=0x7f1401f2;

    public static final int sign_in_why_phone_is_required=0x7f1401f3;

    public static final int sign_ip_enter_number=0x7f1401f4;

    public static final int terms_url=0x7f1401f9;

    public static final int text_invite_friend=0x7f1401fa;

    public static final int title_icw=0x7f1401fb;

    public static final int title_notification=0x7f1401fc;

    public static final int title_notifications=0x7f1401fd;

    public static final int uah_format=0x7f140203;

    public static final int video_feed_title=0x7f140217;
  }

  public static final class style {
    private style() {}

    public static final int AppToolbarStyle=0x7f15000b;

    public static final int ShapeAppearance_IwcApp_SmallComponent=0x7f15015b;

    public static final int ThemeOverlay_IcwApp_RedPrimary=0x7f15028b;

    public static final int ThemeOverlay_IcwApp_SwitchPrimary=0x7f15028c;

    public static final int Theme_IcwApp=0x7f15022e;

    public static final int Theme_IcwApp_FullscreenDialog=0x7f15022f;

    public static final int Theme_IcwApp_GradientBackground=0x7f150230;

    public static final int Theme_IcwApp_Launcher=0x7f150231;

    public static final int ToolbarTextAppearance=0x7f1502f5;

    public static final int Widget_IcwApp_InfoItem=0x7f150350;
  }

  public static final class xml {
    private xml() {}

    public static final int file_paths=0x7f170002;
  }
}
