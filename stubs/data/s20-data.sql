-- Stand-in for the S20 server: its data, run into H2 at start. Text compares without regard to case (S).
-- Each table's first column is the order of its answers.
CREATE DOMAIN S AS VARCHAR_IGNORECASE DEFAULT '';
CREATE DOMAIN I AS INT DEFAULT 0;
CREATE DOMAIN L AS BIGINT DEFAULT 0;
CREATE DOMAIN B AS BOOLEAN DEFAULT FALSE;
CREATE DOMAIN R AS REAL DEFAULT 0;
CREATE DOMAIN Y AS TINYINT DEFAULT 0;

CREATE TABLE Account(UserCode S PRIMARY KEY, LoginPwd S, RID S, CorpCode S DEFAULT 'C001', CorpNameCn S DEFAULT '示例称重公司',
  CorpKey S, UserNameCn S, UserNameEn S, EmpCode S, EmpNameCn S, DeptCode S, DeptNameCn S, IsAdmin B, IsActive B DEFAULT TRUE,
  Permissions S, Remark S, CreateOn S, CreateRID S, CreateName S, ModifyOn S, ModifyRID S, ModifyName S);
INSERT INTO Account(UserCode, LoginPwd, RID, UserNameCn, UserNameEn, DeptNameCn, IsAdmin, Permissions) VALUES
  ('admin', 'admin123', 'U1', '管理员', 'Admin', '信息部', TRUE, 'ALL'),
  ('operator', 'op123456', 'U2', '王五', 'Wang Wu', '计量室', FALSE, 'VIEW,SET'),
  ('viewer', 'View-2026', 'U3', '赵六', 'Zhao Liu', '财务部', FALSE, 'VIEW');

CREATE TABLE SyncLocal(Device_Info S PRIMARY KEY, CorpCode S DEFAULT 'C001', CorpNameCn S DEFAULT '示例称重公司', MACaddress S,
  CorpKey S, StateCode I, Seq S, IsOnline B, LastHeartBeat S, NetWeight R, RecordSerial L, BatteryVoltage I, Brightness I DEFAULT 3,
  CurrentTime S, LocalIP S, NETPPort S DEFAULT '8080', DNSsever S DEFAULT '192.168.1.1', Gateway S DEFAULT '192.168.1.1',
  netmask S DEFAULT '255.255.255.0', TCPServerPort S DEFAULT '18020', TCPServerIp S DEFAULT '192.168.1.2',
  UDPServerPort S DEFAULT '18021', UDPServerIp S DEFAULT '192.168.1.2', WSSSID S DEFAULT 'A31-WIFI', LANEnable B DEFAULT TRUE,
  wirelessNetmask S DEFAULT '255.255.255.0', staticIp S, staticGatemay S DEFAULT '192.168.1.1', UsbDeviceEnable B,
  UsbHostEnable B, BaudRate_232 I, DataBits_232 I, StopBits_232 I, ParityMode_232 I, Tmode_232 I, BaudRate_485 I,
  DataBits_485 I, StopBits_485 I, ParityMode_485 I, Tmode_485 I, Addr_485 I DEFAULT 1, WiFiEnable B, IOEnable B, IOinput1 B,
  IOinput2 B, IOoutput1 B, IOoutput2 B, IOoutput3 B, IOoutput4 B, LargeScreenEnable B, RID S, CreateOn S, CreateRID S,
  CreateName S, ModifyOn S, ModifyRID S, ModifyName S, Remark S, ExtLocal1 B, ExtLocal2 B, ExtLocal3 Y, ExtLocal4 Y,
  ExtLocal5 I, ExtLocal6 I, ExtLocal7 L, ExtLocal8 L, ExtLocal9 R, ExtLocal10 R, ExtLocal11 S, ExtLocal12 S,
  A31Description S, A31Version S, PrintMode I, PrintLq I, b_PrintRetZero I, b_PrintStable I, b_PrintAuto I, b_Save I,
  PrintLeadZero I, PrintCompanyWebsite S DEFAULT 'www.example.com', PrintCompanyAddr S DEFAULT '示例路1号',
  PrintCompanyName S DEFAULT '示例称重公司', PrintCompanyTel S DEFAULT '020-00000000', PrintCompanyLabel S, PrintLableSize I,
  PayType I, PrintCodeType I);
INSERT INTO SyncLocal(Device_Info, RID, IsOnline, StateCode, NetWeight, BatteryVoltage, LocalIP, staticIp, MACaddress,
  LastHeartBeat, A31Version, A31Description) VALUES
  ('A31001', 'L1', TRUE, 0, 120.5, 3900, '192.168.1.101', '192.168.1.101', '00:1A:31:00:00:01', '2026-12-04 09:00:00', 'V1.2.0', '一号秤 原料仓'),
  ('A31002', 'L2', TRUE, 128, 0, 3850, '192.168.1.102', '192.168.1.102', '00:1A:31:00:00:02', '2026-12-04 09:00:01', 'V1.2.0', '二号秤 成品仓'),
  ('A31003', 'L3', TRUE, 1, 36.25, 3700, '192.168.1.103', '192.168.1.103', '00:1A:31:00:00:03', '2026-12-04 09:00:02', 'V1.1.5', '三号秤 收货口'),
  ('A31004', 'L4', TRUE, 0, 8.6, 3600, '192.168.1.104', '192.168.1.104', '00:1A:31:00:00:04', '2026-12-04 09:00:03', 'V1.1.5', '四号秤 发货口'),
  ('A31005', 'L5', TRUE, 64, 502, 3400, '192.168.1.105', '192.168.1.105', '00:1A:31:00:00:05', '2026-12-04 09:00:04', 'V1.0.9', '五号秤 冷库'),
  ('A31006', 'L6', FALSE, 0, 0, 3300, '192.168.1.106', '192.168.1.106', '00:1A:31:00:00:06', '2026-12-03 17:30:00', 'V1.0.9', '六号秤 备用'),
  ('A31007', 'L7', FALSE, 0, 0, 3200, '192.168.1.107', '192.168.1.107', '00:1A:31:00:00:07', '2026-12-02 12:00:00', 'V1.0.8', '七号秤 维修');

CREATE TABLE SyncMeterage(Device_Info S PRIMARY KEY, CorpCode S DEFAULT 'C001', CorpNameCn S DEFAULT '示例称重公司', CorpKey S,
  ZeroFlag B, StabilizeFlag B, NetFlag B, Seq S, "Range" R, Point I, ADSpeed I, Alarm I, FilteringAlgorithm I, stabilize I,
  ADCode L, InitialZero I, ManualZero I, ZeroTrackingRange I, ZeroTrackingSpeed I, AutoSetZero I, Unit I, TareWeight R,
  Division I, BoundaryStrength I, CalibrateZero L, CalibrateRate R, NonlineaCorrection R, CalibrationTimes I,
  LastCalibrationTim S, ExtMeterage1 B, ExtMeterage2 B, ExtMeterage3 Y, ExtMeterage4 Y, ExtMeterage5 I, ExtMeterage6 I,
  ExtMeterage7 L, ExtMeterage8 L, ExtMeterage10 R, ExtMeterage11 S, ExtMeterage12 S, RID S, CreateOn S, CreateRID S,
  CreateName S, ModifyOn S, ModifyRID S, ModifyName S, Remark S, PrintRound I);
INSERT INTO SyncMeterage(Device_Info, RID, ZeroFlag, StabilizeFlag, NetFlag, "Range", Point, Unit, TareWeight, Division,
  ADCode, CalibrateZero, CalibrateRate, CalibrationTimes, LastCalibrationTim) VALUES
  ('A31001', 'M1', FALSE, TRUE, TRUE, 300, 1, 1, 5, 1, 262144, 81920, 0.0025, 3, '2026-11-20 10:00:00'),
  ('A31002', 'M2', TRUE, TRUE, FALSE, 150, 2, 1, 0, 0, 81925, 81920, 0.0012, 1, '2026-11-21 10:00:00'),
  ('A31003', 'M3', FALSE, FALSE, FALSE, 60, 2, 1, 0, 0, 120000, 80000, 0.0009, 2, '2026-11-22 10:00:00'),
  ('A31004', 'M4', FALSE, TRUE, FALSE, 30, 2, 1, 0, 0, 95000, 79000, 0.0005, 2, '2026-11-23 10:00:00'),
  ('A31005', 'M5', FALSE, TRUE, FALSE, 3000, 0, 1, 0, 2, 500000, 82000, 0.0100, 4, '2026-11-24 10:00:00'),
  ('A31006', 'M6', TRUE, TRUE, FALSE, 600, 1, 0, 0, 1, 81000, 81000, 0.0030, 1, '2026-11-25 10:00:00'),
  ('A31007', 'M7', TRUE, TRUE, FALSE, 600, 1, 2, 0, 1, 80500, 80500, 0.0030, 0, '');

CREATE TABLE SyncRun(Device_Info S PRIMARY KEY, KTare B, SetZero B, Seq S, CorpNameCn S DEFAULT '示例称重公司',
  CorpCode S DEFAULT 'C001', CorpKey S, ExtRun1 B, ExtRun2 B, ExtRun3 Y, ExtRun4 Y, ExtRun5 I, ExtRun6 I, ExtRun7 L, ExtRun8 L,
  ExtRun9 R, ExtRun10 R, ExtRun11 S, ExtRun12 S, RID S, CreateOn S, CreateRID S, CreateName S, ModifyOn S, ModifyRID S,
  ModifyName S, Remark S);
INSERT INTO SyncRun(Device_Info, RID) VALUES ('A31001', 'N1'), ('A31002', 'N2'), ('A31003', 'N3'), ('A31004', 'N4'),
  ('A31005', 'N5'), ('A31006', 'N6'), ('A31007', 'N7');

CREATE TABLE Record(timeStart S, timeEnd S, Device_Info S, RecordSerial L, RecordType I, NetWeight DECIMAL(10,3), TareWeight DECIMAL(10,3),
  goods S, goodsID L, customer S, unitprice DECIMAL(10,2) DEFAULT 0, point I, unit I, extvalue1 S, extvalue2 S,
  extvalue3 S, extvalue4 S, extvalue5 S, extvalue6 S, extvalue7 S, extvalue8 S, extname1 S DEFAULT '车牌号',
  extname2 S DEFAULT '仓库', extname3 S, extname4 S, extname5 S, extname6 S, extname7 S, extname8 S, photo1 L, Photo2 L,
  classesID L, operatorID L, CorpCode S DEFAULT 'C001', CorpNameCn S DEFAULT '示例称重公司', CorpKey S, RID S, CreateOn S,
  CreateRID S, CreateName S, ModifyOn S, ModifyRID S, ModifyName S, Remark S, Seq S, TerminalName S);
INSERT INTO Record(timeStart, timeEnd, Device_Info, RecordSerial, RecordType, NetWeight, TareWeight, goods, goodsID,
  customer, unitprice, point, unit, extvalue1, extvalue2, RID) VALUES
  ('2026-12-01 08:30:00', '2026-12-01 08:31:00', 'A31001', 1, 1, 120.5, 5, '苹果', 1, '张三', 6.5, 1, 0, '粤A10001', '一号仓', 'R01'),
  ('2026-12-01 10:15:00', '2026-12-01 10:16:00', 'A31001', 2, 1, 80, 4, '香蕉', 2, '李四', 4, 1, 0, '粤A10002', '一号仓', 'R02'),
  ('2026-12-01 14:40:00', '2026-12-01 14:41:00', 'A31003', 1, 2, 36.2, 0, '螺丝', 3, '张三', 0.5, 1, 2, '粤B20001', '二号仓', 'R03'),
  ('2026-12-02 09:05:00', '2026-12-02 09:06:00', 'A31002', 1, 1, 60, 2.5, '苹果', 1, '王五', 6.5, 1, 0, '粤A10003', '二号仓', 'R04'),
  ('2026-12-02 11:20:00', '2026-12-02 11:21:00', 'A31004', 1, 3, 8.6, 0.4, '大米', 4, '李四', 3.2, 1, 0, '粤C30001', 'O''Neil', 'R05'),
  ('2026-12-02 16:45:00', '2026-12-02 16:46:00', 'A31001', 3, 1, 200, 10, '大米', 4, '张三', 3.2, 1, 0, '粤A10001', '一号仓', 'R06'),
  ('2026-12-03 08:00:00', '2026-12-03 08:01:00', 'A31005', 1, 4, 502, 20, '生猪', 5, '赵六', 15, 0, 0, '粤D40001', '冷库', 'R07'),
  ('2026-12-03 13:30:00', '2026-12-03 13:31:00', 'A31002', 2, 1, 45.5, 1.5, '香蕉', 2, '王五', 4, 1, 0, '粤A10003', '二号仓', 'R08'),
  ('2026-12-04 09:10:00', '2026-12-04 09:11:00', 'A31001', 4, 1, 150, 5, '苹果', 1, '李四', 7, 1, 0, '粤A10002', '一号仓', 'R09'),
  ('2026-12-04 15:00:00', '2026-12-04 15:01:00', 'A31003', 2, 2, 12.4, 0, '螺丝', 3, '赵六', 0.5, 1, 0, '粤B20001', '二号仓', 'R10');
